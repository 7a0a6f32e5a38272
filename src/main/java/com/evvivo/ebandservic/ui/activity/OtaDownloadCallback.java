/*
 * Receives the downloaded OTA zip and posts its absolute path as a String on the default EventBus,
 * where SettingActivity.getUri picks it up on the main thread. A download error closes the
 * preparation spinner instead.
 */
package com.evvivo.ebandservic.ui.activity;

import com.evvivo.ebandservic.callback.FileCallback;
import com.vise.baseble.util.LogUtil;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

class OtaDownloadCallback implements FileCallback {
    final SettingActivity activity;

    OtaDownloadCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.progressDialog.dismiss();

    }

    @Override
    public void inProgress(float progress, long total, int id) {

    }

    @Override
    public void onResponse(File response, int id) {

        EventBus.getDefault().post(response.getAbsolutePath());

        LogUtil.log(response.getAbsolutePath());

    }
}
