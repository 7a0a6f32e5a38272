/*
 * Handles the server's reply to the firmware version query. A code of 0 passes data.url to
 * SettingActivity.downloadOTAZip, and any other code shows the "latest" toast.
 */
package com.evvivo.ebandservic.ui.activity;

import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.vise.baseble.util.LogUtil;

import okhttp3.Call;

import org.json.JSONObject;

class FirmwareVersionCallback implements StringCallback2 {
    final SettingActivity activity;
    FirmwareVersionCallback(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.log(response);
        String version, downloadurl;
        try {
            JSONObject json = new JSONObject(response);

            // optInt returns 0 when "code" is absent, so such a reply is treated as an update.
            // Without a "data" object, getJSONObject throws and the catch ends the handling with
            // no message.
            if (json.optInt("code") == 0) {
                JSONObject data = json.getJSONObject("data");

                // The version is only logged. An absent url yields "", which downloadOTAZip
                // ignores.
                version = data.optString("firmware");

                downloadurl = data.optString("url");
                LogUtil.log("version:" + version + "downloadurl:" + downloadurl);

                activity.downloadOTAZip(downloadurl);
            } else {
                Toast.makeText(activity.mContext, R.string.activity_setting_latest, Toast.LENGTH_LONG).show();

            }


        } catch (Exception e) {

        }
    }
}
