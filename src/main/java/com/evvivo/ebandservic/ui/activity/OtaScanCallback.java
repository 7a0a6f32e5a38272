/*
 * Handles the scan for the bracelet's bootloader after the bracelet has agreed to OTA. Finding the
 * device starts DfuService with the downloaded zip. A timeout clears start_ota, closes the dialog
 * and shows a failure toast.
 */
package com.evvivo.ebandservic.ui.activity;

import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.service.DfuService;
import com.vise.baseble.callback.PeriodMacScanCallback;
import com.vise.baseble.model.BleDevice;
import com.vise.baseble.util.HexUtil;
import com.vise.baseble.util.PrefsUtil;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

class OtaScanCallback extends PeriodMacScanCallback {
    final SettingActivity activity;
    final String newMac;

    OtaScanCallback(SettingActivity activity, String mac, String newMac){
        super(mac);
        this.activity = activity;
        this.newMac = newMac;
    }

    /**
     * The bootloader advertises at the bracelet's MAC with its last byte plus one ("…:FF" wraps
     * to "…:00").
     */
    static String bootloaderAddress(String mac) {
        // Expects a colon-separated address of 17 characters whose last byte is characters 15–16.
        // Example: a last byte of "3E" is 62, plus one gives 63, which is converted back to hex
        // and appended to the first 15 characters.
        int last = (HexUtil.hexToInt(mac.substring(15, 17)) + 1) & 0xFF;
        return mac.substring(0, 15) + HexUtil.intToHex(last);
    }

    @Override
    public void scanTimeout() {
        PrefsUtil.putBoolean("start_ota", false);
        activity.progressDialog.dismiss();
        Toast.makeText(activity.mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFind(BleDevice bleDevice) {
        // DFU targets newMac, not the address in bleDevice. The zip is the path that getUri stored
        // in uri.
        final DfuServiceInitiator starter = new DfuServiceInitiator(newMac).setDisableNotification(true).setZip(activity.uri);
        starter.start(activity.getBaseContext(), DfuService.class);
    }
}
