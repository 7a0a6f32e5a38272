/*
 * Static helpers that check whether BLE is usable and ask the user to switch Bluetooth on.
 */
package com.vise.baseble.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class BluetoothUtils {
    public static void requestEnable(Activity activity)  {
        // The activity's onActivityResult receives request code 1 for the result of this system
        // prompt.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }

    public static boolean isBluetoothEnabled(Context context) {
        // The checks short-circuit in order: a null context, a device without BLE, or a missing
        // adapter all give false; otherwise the result is the adapter's enabled state.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() != null && ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled();
    }
}
