package com.evvivo.ebandservic.service;

import android.app.Activity;
import android.os.Build;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class DfuService extends DfuBaseService {

    @Override
    public void onCreate() {
        super.onCreate();
        // The service runs in the foreground under the library's "dfu" channel, which must exist
        // on Android 8+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }
    }

    /**
     * No screen is opened from the DFU notification: the callers turn the progress notification
     * off, and a null target leaves the foreground notification without a tap action.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
