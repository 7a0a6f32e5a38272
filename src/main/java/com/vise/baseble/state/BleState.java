package com.vise.baseble.state;

/**
 * @Description: BLE状态定义
 */
public enum BleState {
    /**
     * Each state carries a fixed number, 1 through 8 in declaration order.
     */
    SCAN_PROCESS(1),//正在扫描
    SCAN_SUCCESS(2),//扫描成功
    SCAN_TIMEOUT(3),//扫描超时
    CONNECT_PROCESS(4),//连接中
    CONNECT_SUCCESS(5),//连接成功
    CONNECT_FAILURE(6),//连接失败
    CONNECT_TIMEOUT(7),//连接超时
    DISCONNECT(8);//已断开

    private int value;
    private BleState(int value){
        this.value=value;
    }
}
