/*
 * Tracks Nordic DFU progress for SettingActivity. When DFU starts it swaps the preparation spinner
 * for a 0–100 bar, then feeds that bar the reported percentage. On completion, abort or error it
 * clears the start_ota flag and closes the dialog. Completion also stops DfuService and restarts
 * MainActivity, while abort and error show a failure toast.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.vise.baseble.util.PrefsUtil;

import no.nordicsemi.android.dfu.DfuProgressListener;

class DfuProgressHandler implements DfuProgressListener {
    final SettingActivity activity;
    DfuProgressHandler(SettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDeviceConnecting(String deviceAddress) {

    }

    @Override
    public void onDeviceConnected(String deviceAddress) {

    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        // Dismisses the spinner shown by downloadOTAZip first, because showProgressDialog
        // overwrites the field and the old dialog would otherwise stay on screen.
        activity.progressDialog.dismiss();
        activity.showProgressDialog(activity.getString(R.string.progress_dialog_update), activity.getString(R.string.please_wait), ProgressDialog.STYLE_HORIZONTAL);
    }

    @Override
    public void onDfuProcessStarted(String deviceAddress) {

    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {

    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        // percent runs 0–100 and the bar's max is 100, so the value goes straight in.
        activity.progressDialog.setProgress(percent);
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {

    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {

    }

    @Override
    public void onDeviceDisconnected(String deviceAddress) {

    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        PrefsUtil.putBoolean("start_ota", false);
        // Stops DfuService before closing the bar so the finished service does not linger.
        activity.stopDfu();
        activity.progressDialog.dismiss();
        // A fresh MainActivity reconnects to the updated bracelet.
        if (MainActivity.Instance != null) {
            MainActivity.Instance.finish();
        }
        // MainActivity is started before this screen finishes, so the user lands on a fresh main
        // screen rather than on settings.
        activity.startActivity(new Intent(activity.mContext, MainActivity.class));
        activity.finish();

    }

    @Override
    public void onDfuAborted(String deviceAddress) {
        PrefsUtil.putBoolean("start_ota", false);
        activity.progressDialog.dismiss();
        Toast.makeText(activity.mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        PrefsUtil.putBoolean("start_ota", false);
        // Stops DfuService and closes the bar before the failure toast.
        activity.stopDfu();
        activity.progressDialog.dismiss();
        Toast.makeText(activity.mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
    }
}
