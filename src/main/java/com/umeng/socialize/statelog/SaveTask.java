package com.umeng.socialize.statelog;

final class SaveTask implements Runnable {
    SaveTask(ShareStateLog outer, String msg) {
        this.log = outer;
        this.message = msg;
        this.callback = null;
    }

    final ShareStateLog log;
    final String message;
    final StateReadCallback callback;

    public final void run() {
        android.util.Log.d(ShareStateLog.TAG, "save:" + Thread.currentThread().getId());
        // callback is always null here, so no callback is made after a save.
        log.store.save(message);
        if (callback != null)
            callback.onRead(null);
    }
}
