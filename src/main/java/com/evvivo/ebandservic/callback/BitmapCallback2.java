/*
 * Callback pair that delivers a decoded Bitmap or an error, each with the request id.
 */
package com.evvivo.ebandservic.callback;

import android.graphics.Bitmap;

import okhttp3.Call;

public interface BitmapCallback2 {

    void onError(Call call, Exception e, int id);

    void onResponse(Bitmap response, int id);

}
