/*
 * Gives each thread its own LogUtil.Buffer, created the first time that thread calls get(), so
 * threads never share a buffer.
 */
package com.vise.baseble.util;

/**
 * 定义一个包内类BufferLocal继承ThreadLocal
 */
final class BufferLocal extends ThreadLocal {
    /**
     * 覆盖ThreadLocal里面的initialValue()方法
     */
    @Override
    protected final Object initialValue() {
        return new LogUtil.Buffer();
    }
}
