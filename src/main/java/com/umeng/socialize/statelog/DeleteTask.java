package com.umeng.socialize.statelog;

final class DeleteTask implements Runnable {
    DeleteTask(ShareStateLog outer, String comment) {
        this.log = outer;
        this.message = comment;
        this.callback = null;
    }

    final ShareStateLog log;
    final String message;
    final StateReadCallback callback;

    public final void run() {
        android.util.Log.d(ShareStateLog.TAG, "delete:" + Thread.currentThread().getId());
        // callback is always null, so the null check below never calls back.
        log.store.delete(message);
        if (callback != null)
            callback.onRead(null);
    }
}
