/*
 * BLE error with code TIMEOUT and a fixed description; it takes no arguments and adds no state.
 */
package com.vise.baseble.exception;

import com.vise.baseble.state.BleErrorCode;

/**
 * @Description: 超时异常
 */
public final class TimeoutException extends BleException{
    public TimeoutException() {
        super(BleErrorCode.TIMEOUT, "Timeout Exception Occurred! ");
    }
}
