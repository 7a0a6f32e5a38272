// Stand-in for umeng's dialog and image checks (not served).
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class DialogHelper {
    private DialogHelper() {
    }

    public static boolean isImageValid(byte[] data) {
        return data != null && data.length > 0;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
