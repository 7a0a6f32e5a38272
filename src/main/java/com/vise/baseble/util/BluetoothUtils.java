package com.vise.baseble.util;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public final class BluetoothUtils {
    public static void requestEnable(Activity activity)  {
        // Request code 1 identifies this reply in the activity's onActivityResult.
        activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
    }

    public static boolean isBluetoothEnabled(Context context) {
        // False for a null context, no BLE feature or no adapter; otherwise the adapter's enabled
        // state.
        return context == null?false:(context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")?(((BluetoothManager)context.getSystemService("bluetooth")).getAdapter() != null?true:false):false) == false?false:((BluetoothManager)context.getSystemService("bluetooth")).getAdapter().isEnabled();
    }
}
