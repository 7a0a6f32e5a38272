// Stands in for ViseBle's PeriodScanCallback: a BLE scan that stops itself after a period.
package com.vise.baseble.callback;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.ViseBluetooth;
import com.vise.baseble.model.BleDevice;

public abstract class PeriodScanCallback extends ScanCallback {

    /** How long a scan runs before it stops and scanTimeout() is called, in milliseconds. */
    protected long scanPeriod = 10000;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected ViseBluetooth viseBluetooth;
    private boolean isScan;
    private boolean isScanning;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {
                isScanning = false;
                viseBluetooth.stopLeScan(PeriodScanCallback.this);
            }
            scanTimeout();
        }
    };

    public PeriodScanCallback setViseBluetooth(ViseBluetooth viseBluetooth) {
        this.viseBluetooth = viseBluetooth;
        return this;
    }

    public PeriodScanCallback setScan(boolean scan) {
        this.isScan = scan;
        return this;
    }

    public PeriodScanCallback removeHandlerMsg() {
        handler.removeCallbacks(timeout);
        return this;
    }

    /** Starts the scan when setScan(true) was given, stops it otherwise. */
    public void scan() {
        if (isScan) {
            if (isScanning) {
                return;
            }
            isScanning = true;
            handler.postDelayed(timeout, scanPeriod);
            viseBluetooth.startLeScan(this);
        } else if (isScanning) {
            isScanning = false;
            viseBluetooth.stopLeScan(this);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (!isScanning) {
            return;
        }
        ScanRecord record = result.getScanRecord();
        handleDevice(new BleDevice(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes()));
    }

    /** Reports one device seen by the scan to both hooks. */
    protected void handleDevice(BleDevice device) {
        onFind(device);
        onDeviceFound(device);
    }

    public void onFind(BleDevice device) {
    }

    public void onDeviceFound(BleDevice device) {
    }

    public void scanTimeout() {
    }
}
