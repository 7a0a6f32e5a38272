/*
 * Parses the app update check reply into Result<CheckUpdateInfo>. Code 0 shows the update dialog
 * with its data, and any other code shows the "latest version" toast. onError does nothing.
 */
package com.evvivo.ebandservic.ui.activity;

import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.model.CheckUpdateInfo;
import com.evvivo.ebandservic.model.Result;
import com.google.gson.Gson;
import com.vise.baseble.util.LogUtil;

import java.lang.reflect.Type;

import okhttp3.Call;

class UpdateCheckCallback implements StringCallback2 {
    final SettingActivity activity;

    UpdateCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.log(response);
        // The TypeToken subclass keeps the generic argument, which Gson needs to build
        // CheckUpdateInfo inside Result rather than a map.
        Type type = new UpdateCheckTypeToken().getType();
        Result<CheckUpdateInfo> checkUpdateInfoResult = new Gson().fromJson(response, type);
        if (checkUpdateInfoResult.code == 0) {
            CommonUtils.showUpdateDialog(checkUpdateInfoResult.data, activity.mContext);
        } else {
            Toast.makeText(activity.mContext, R.string.activity_setting_latest, Toast.LENGTH_LONG).show();
        }

    }
}
