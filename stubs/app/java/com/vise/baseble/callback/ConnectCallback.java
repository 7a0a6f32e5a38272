// Stands in for ViseBle's ConnectCallback: the outcome of ViseBluetooth.connect.
package com.vise.baseble.callback;

import android.bluetooth.BluetoothGatt;

import com.vise.baseble.exception.BleException;

public interface ConnectCallback {
    /** The link is up and its services are discovered. */
    void onConnectSuccess(BluetoothGatt gatt);

    void onConnectFailure(BleException exception);

    /** A link that was up went down. */
    void onDisconnect();
}
