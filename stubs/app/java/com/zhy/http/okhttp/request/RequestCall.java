// Stand-in for okhttputils' RequestCall: runs a built request on okhttp's async dispatcher.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final Exception buildError;

    public RequestCall(Request request) {
        this.request = request;
        this.buildError = null;
    }

    /** A call that could not be built; execute reports the error. */
    public RequestCall(Exception buildError) {
        this.request = null;
        this.buildError = buildError;
    }

    /** Sends the request; the callback's methods run on the main thread. */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // id is always 0 here, whereas okhttputils passes the id set on the request builder.
        final int id = 0;
        if (request == null) {
            utils.runOnMain(() -> callback.onError(null, buildError, id));
            return;
        }
        Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A cancelled call reports nothing here; okhttputils instead calls onError with an
                // IOException for the cancellation.
                if (!call.isCanceled()) {
                    utils.runOnMain(() -> callback.onError(call, e, id));
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    if (!call.isCanceled()) {
                        utils.runOnMain(() -> callback.onResponse(result, id));
                    }
                } catch (final Exception e) {
                    if (!call.isCanceled()) {
                        utils.runOnMain(() -> callback.onError(call, e, id));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
