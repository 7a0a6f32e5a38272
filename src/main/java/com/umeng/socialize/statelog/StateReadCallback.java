/*
 * Receives the StateStore.StateData produced when ShareStateLog.read runs its queued read.
 */
package com.umeng.socialize.statelog;

/**
 * 读取统计状态
 */

public interface StateReadCallback {

    void onRead(StateStore.StateData data);
}
