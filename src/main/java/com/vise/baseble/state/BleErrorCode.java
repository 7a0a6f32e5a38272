package com.vise.baseble.state;

/**
 * @Description: BLE错误码定义
 */
public enum BleErrorCode {
    /**
     * Carried by BleException; ConnectException always uses CONNECT_ERR and TimeoutException
     * always uses TIMEOUT.
     */
    TIMEOUT, //超时
    CONNECT_ERR, //连接失败
    GATT_ERR, //BluetoothGatt 错误
    INITIATED_ERR, //基础Ble方法错误
    OTHER_ERR //其他异常
}
