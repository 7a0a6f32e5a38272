// Stand-in for okhttputils' Callback, non-generic: the body is parsed off the main thread, results arrive on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback {

    /** Runs on okhttp's thread; the result goes to onResponse. */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);

    /** Download progress, from 0 to 1, with the total size in bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
