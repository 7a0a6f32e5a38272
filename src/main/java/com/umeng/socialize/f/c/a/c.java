package com.umeng.socialize.f.c.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享状态记录
 */

public class c {
    private Handler c_3;
    static String a = c.class.getSimpleName();

    /**
     * Returns the single instance, created on first call by the holder class below.
     */
    public static final c a() {
        return a_2.a;
    }

    /**
     * 内部静态类，用来实现新的单例模式，方便延迟加载
     *
     */
    private static final class a_2 {

        private static final c a = new c();
    }

    private HandlerThread b;

    private c() {
        // All store work runs on this one background thread, so saves, reads and deletes run one
        // at a time in posting order.
        b = new HandlerThread("umengsocial", Process.THREAD_PRIORITY_BACKGROUND);
        b.start();
        c_3 = new Handler(b.getLooper());
        String path = null;
        if (com.umeng.socialize.utils.ShareSdk.getContext() != null) {
            String pkgName = com.umeng.socialize.utils.ShareSdk.getContext().getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                path = File.separator + "data" + File.separator + "data" + File.separator + pkgName + File.separator + "files" + File.separator + "umSocialStateLog";
            }
        }
        // With no context or package name there is no path, d stays null, and every call below
        // does nothing, including never calling a read callback.
        if (!TextUtils.isEmpty(path)) {
            d = new g(path);
        }
    }

    g d;

    public final void a(String message) {
        if (d != null)
            c_3.post(new d(this, message));
    }

    /**
     * The callback runs on the background thread, not the caller's.
     */
    public final void a(com.umeng.socialize.f.c.a.a_2 callback) {
        if (d != null)
            c_3.post(new e(this, callback));
    }

    public final void b(String message) {
        if (d != null)
            c_3.post(new f(this, message));
    }
}
