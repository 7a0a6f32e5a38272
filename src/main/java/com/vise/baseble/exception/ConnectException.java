/*
 * Connection error that always carries code CONNECT_ERR, plus the BluetoothGatt involved and its
 * integer GATT status. Neither field has a getter, so both show up only through toString, which
 * puts them ahead of the base class text.
 */
package com.vise.baseble.exception;

import android.bluetooth.BluetoothGatt;

import com.vise.baseble.state.BleErrorCode;

/**
 * @Description: 连接错误
 */
public final class ConnectException extends BleException{
    private BluetoothGatt gatt;//BluetoothGatt对象
    private int gattStatus; //Gatt状态

    public ConnectException(BluetoothGatt gatt, int gattStatus) {
        super(BleErrorCode.CONNECT_ERR, "Connect Exception Occurred! ");
        this.gatt = gatt;
        this.gattStatus = gattStatus;
    }

    @Override
    public String toString() {
        return "ConnectException{gattStatus=" + this.gattStatus + ", bluetoothGatt=" + this.gatt + "} " + super.toString();
    }
}
