/*
 * Callbacks for a file download: error, finished file, and progress with total size and request
 * id.
 */
package com.evvivo.ebandservic.callback;

import java.io.File;

import okhttp3.Call;

public interface FileCallback{
    void onError(Call call, Exception e, int id);

    void onResponse(File response, int id);

    void inProgress(float progress, long total, int id);
}
