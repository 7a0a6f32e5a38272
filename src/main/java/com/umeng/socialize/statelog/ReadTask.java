/*
 * Reads the state stored by the given ShareStateLog on whichever thread runs it, logs that
 * thread's id, and passes the data to the callback.
 */
package com.umeng.socialize.statelog;

final class ReadTask implements Runnable {

    ReadTask(ShareStateLog outer, StateReadCallback callback) {
        this.log = outer;
        this.callback = callback;
    }

    final ShareStateLog log;
    final StateReadCallback callback;


    public final void run() {
        android.util.Log.d(ShareStateLog.TAG, "read:" + Thread.currentThread().getId());
        StateStore.StateData statedata = log.store.read();
        // With a null callback the read still happens and its result is dropped.
        if (callback != null)
            callback.onRead(statedata);
    }
}
