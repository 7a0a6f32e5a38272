// Stand-in for okhttputils' PostFileBuilder: POSTs one file as the raw request body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder {
    private String url;
    private Object tag;
    private File file;

    public PostFileBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFileBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public RequestCall build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return new RequestCall(new IllegalArgumentException("bad url: " + url));
        }
        // A null or non-regular file reaches onError on execute; okhttputils throws on a null file
        // when building.
        if (file == null || !file.isFile()) {
            return new RequestCall(new IllegalArgumentException("no such file: " + file));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new RequestCall(new Request.Builder().url(parsed).tag(tag).post(body).build());
    }
}
