package com.evvivo.ebandservic.ui.activity;

import com.evvivo.ebandservic.service.DfuService;
import com.vise.baseble.a.b;
import com.vise.baseble.model.BleDevice;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

class OtaScanCallback extends b {
    final SettingActivity activity;
    final String newMac;

    OtaScanCallback(SettingActivity activity, String suffix, String newMac){
        super(suffix);
        this.activity = activity;
        this.newMac = newMac;
    }
    @Override
    public void scanTimeout() {

    }

    @Override
    public void onFind(BleDevice bleDevice) {
        final DfuServiceInitiator starter = new DfuServiceInitiator(newMac).setDisableNotification(true).setZip(activity.uri);
        starter.start(activity.getBaseContext(), DfuService.class);
    }




}
