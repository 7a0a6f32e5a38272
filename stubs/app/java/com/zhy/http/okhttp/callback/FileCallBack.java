// Stand-in for okhttputils' FileCallBack: writes the body to destFileDir/destFileName, reports progress, delivers the File.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done * 1.0f / total : 0f;
                int percent = (int) (progress * 100);
                // Progress reaches the main thread only when its whole percent changes, and is 0
                // for unknown length; okhttputils posts it for every buffer read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    OkHttpUtils.getInstance().runOnMain(() -> inProgress(progress, total, id));
                }
            }
        }
        return file;
    }
}
