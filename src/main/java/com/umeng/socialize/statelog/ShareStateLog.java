/*
 * Records share state messages in a StateStore under the app's internal files directory, with all
 * store work done on one background HandlerThread. The single instance is built lazily through the
 * holder class; save, read and delete only queue tasks on that thread and return at once.
 */
package com.umeng.socialize.statelog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享状态记录
 */

public class ShareStateLog {
    private Handler handler;
    static String TAG = ShareStateLog.class.getSimpleName();

    /**
     * The first call creates the instance and starts its thread.
     */
    public static final ShareStateLog getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 内部静态类，用来实现新的单例模式，方便延迟加载
     *
     */
    private static final class Holder {

        private static final ShareStateLog INSTANCE = new ShareStateLog();
    }

    private HandlerThread thread;

    private ShareStateLog() {
        thread = new HandlerThread("umengsocial", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // Tasks posted to this handler run on the new thread one at a time, in the order they were
        // posted.
        handler = new Handler(thread.getLooper());
        String path = null;
        if (com.umeng.socialize.utils.ShareSdk.getContext() != null) {
            String pkgName = com.umeng.socialize.utils.ShareSdk.getContext().getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                // Example: package com.example.app gives
                // /data/data/com.example.app/files/umSocialStateLog.
                path = File.separator + "data" + File.separator + "data" + File.separator + pkgName + File.separator + "files" + File.separator + "umSocialStateLog";
            }
        }
        // With no context or package name there is no path, store stays null, and every call below
        // does nothing, including never calling a read callback.
        if (!TextUtils.isEmpty(path)) {
            store = new StateStore(path);
        }
    }

    StateStore store;

    public final void save(String message) {
        if (store != null)
            handler.post(new SaveTask(this, message));
    }

    public final void read(StateReadCallback callback) {
        if (store != null)
            handler.post(new ReadTask(this, callback));
    }

    public final void delete(String message) {
        if (store != null)
            handler.post(new DeleteTask(this, message));
    }
}
