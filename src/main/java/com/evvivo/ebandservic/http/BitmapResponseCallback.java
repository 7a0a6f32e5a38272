/*
 * Adapts the library's BitmapCallback to the app's BitmapCallback2. The decoded result is cast to
 * Bitmap and passed on with its request id, and errors are forwarded unchanged with their call and
 * exception.
 */
package com.evvivo.ebandservic.http;

import android.graphics.Bitmap;

import com.evvivo.ebandservic.callback.BitmapCallback2;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

final class BitmapResponseCallback extends BitmapCallback {
     final BitmapCallback2 callback;

     BitmapResponseCallback(BitmapCallback2 callback) {
          this.callback = callback;
     }

     public final void onResponse(Object result, int id) {
          Bitmap response = (Bitmap)result;
          this.callback.onResponse(response, id);
     }

     public final void onError(Call call, Exception e, int id) {
          this.callback.onError(call, e, id);
     }
}
