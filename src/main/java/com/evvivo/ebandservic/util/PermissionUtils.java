/*
 * Filters a permission list down to the ones not yet granted and requests those under one fixed
 * request code. The caller's callback is kept in a static field until the activity forwards the
 * result to onRequestPermissionsResult. Only one request can be pending: a second call before the
 * result arrives replaces the stored callback.
 */
package com.evvivo.ebandservic.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.evvivo.ebandservic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to one callback.
 */
public final class PermissionUtils {
    private static final int REQUEST_CODE = 100;
    private static PermissionCallback callback;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Calls back at once when every permission is already granted; otherwise asks for the missing
     * ones and calls back from onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The callback is not stored here, so a later result with this code finds callback null
        // and is ignored.
        if (missing.isEmpty()) {
            permissionCallback.onPermissionGranted();
            return;
        }
        callback = permissionCallback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        PermissionCallback permissionCallback = callback;
        // Cleared before calling back, so the callback may start a new request and a repeated
        // result is ignored.
        callback = null;
        // One refusal is enough for onPermissionDenied; an empty grantResults skips the loop and
        // reports granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onPermissionDenied();
                return;
            }
        }
        permissionCallback.onPermissionGranted();
    }

    /**
     * The app cannot work without its permissions: tells the user and leaves.
     */
    public static void handlePermissionDenied(Activity activity) {
        // Not cancelable, so back or an outside tap cannot dismiss it; only the positive button
        // closes it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied)
                .setCancelable(false)
                .setPositiveButton(R.string.exit, new ExitDialogListener(activity))
                .show();
    }
}
