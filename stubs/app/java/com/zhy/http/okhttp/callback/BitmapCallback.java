// Stand-in for okhttputils' BitmapCallback: delivers the body decoded as an android.graphics.Bitmap.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        byte[] bytes = response.body().bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Undecodable bytes go to onError; okhttputils passes null to onResponse.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }
}
