/*
 * Callback pair for a request that returns a String body, tagged with a request id.
 */
package com.evvivo.ebandservic.callback;

import okhttp3.Call;

public interface StringCallback2 {
    void onError(Call call, Exception e, int id);

    void onResponse(String response, int id);

}
