/*
 * Adapts the library's FileCallBack to the app's FileCallback. The saved File, download progress
 * and errors are each forwarded unchanged with the request id.
 */
package com.evvivo.ebandservic.http;

import com.evvivo.ebandservic.callback.FileCallback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

final class FileDownloadCallback extends FileCallBack {
     final FileCallback callback;

     FileDownloadCallback(String destFileDir, String destFileName, FileCallback callback) {
          // The base class receives the target folder and file name; this class only passes
          // results on.
          super(destFileDir, destFileName);
          this.callback = callback;
     }

     public final void onResponse(Object result, int id) {
          File file = (File)result;
          this.callback.onResponse(file, id);
     }

     public final void onError(Call call, Exception e, int id) {
          this.callback.onError(call, e, id);
     }

     public final void inProgress(float process, long total, int id) {
          // Progress values are forwarded exactly as the library reports them.
          this.callback.inProgress(process, total, id);
     }
}
