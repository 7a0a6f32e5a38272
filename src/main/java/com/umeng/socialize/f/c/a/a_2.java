package com.umeng.socialize.f.c.a;

/**
 * 读取统计状态
 */

public interface a_2 {

    /**
     * Receives the state read from the store; gets null when the store gives none.
     */
    void a(g.a_2 data);
}
