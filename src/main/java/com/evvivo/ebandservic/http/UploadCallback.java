/*
 * Forwards upload replies from the library's StringCallback to the app's StringCallback2. The
 * result is cast to String, errors are forwarded unchanged, and it behaves the same as
 * StringResponseCallback.
 */
package com.evvivo.ebandservic.http;

import com.evvivo.ebandservic.callback.StringCallback2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class UploadCallback extends StringCallback {
     final StringCallback2 callback;

     UploadCallback(StringCallback2 callback) {
          this.callback = callback;
     }

     public final void onResponse(Object result, int id) {
          String response = (String) result;
          this.callback.onResponse(response, id);
     }

     public final void onError(Call call, Exception e, int id) {
          this.callback.onError(call, e, id);
     }
}
