/*
 * Base BLE error value that pairs a BleErrorCode with a text description. ConnectException and
 * TimeoutException extend it with fixed codes. It implements Serializable and does not extend
 * Throwable, so it is passed around as a value rather than thrown.
 */
package com.vise.baseble.exception;

import com.vise.baseble.state.BleErrorCode;

import java.io.Serializable;

/**
 * @Description: 异常基类
 */
public class BleException implements Serializable{//通过实现Serializable将此类序列化，即能保存在磁盘上。

    private BleErrorCode code; //错误码
    private String description; //错误描述

    public BleException(BleErrorCode code, String description) {
        this.code = code;
        this.description = description;
    }

    public final BleErrorCode getCode() {
        return this.code;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + this.code + ", description='" + this.description + '\'' + '}';
    }
}
