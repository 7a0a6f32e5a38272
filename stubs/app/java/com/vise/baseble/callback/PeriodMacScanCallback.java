// Stands in for ViseBle's PeriodMacScanCallback: a period scan that looks for one MAC address.
package com.vise.baseble.callback;

import com.vise.baseble.model.BleDevice;

public abstract class PeriodMacScanCallback extends PeriodScanCallback {

    private final String mac;
    private boolean found;

    public PeriodMacScanCallback(String mac) {
        this.mac = mac;
    }

    /** Reports only the device with this MAC, once, and stops the scan when it is seen. */
    @Override
    protected void handleDevice(BleDevice device) {
        if (found || mac == null || !mac.equalsIgnoreCase(device.getAddress())) {
            return;
        }
        found = true;
        setScan(false).removeHandlerMsg().scan();
        super.handleDevice(device);
    }
}
