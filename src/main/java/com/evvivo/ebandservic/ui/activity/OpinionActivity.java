/*
 * Checks the feedback before sending: empty text or no network shows a toast and stops there. The
 * submit button stays disabled while a request is in flight. An error or a non-zero code enables
 * it again, and a code of 0 closes the screen. Views are looked up by hand in initTitleBar and
 * initParams. onDestroy cancels OkHttpUtils requests tagged with mContext.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.PrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The feedback screen: the text and an optional contact go to the server through
 * ApiClient.sendData, with the signed-in uid.
 */
public class OpinionActivity extends BaseActivity {

    CommonTopBar mCommonTopBar;
    EditText etOpinion;
    EditText etContact;
    Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
    }

    @Override
    public void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar = findViewById(R.id.common_top_bar);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_me_feedback);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
    }

    @Override
    public void initParams() {
        etOpinion = findViewById(R.id.et_opinion);
        etContact = findViewById(R.id.et_contact);
        btSubmit = findViewById(R.id.bt_submit);
        // The activity handles the click itself and filters by id in onClick.
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_submit) {
            send();
        }
    }

    private void send() {
        // trim makes a message of only spaces count as empty.
        String content = etOpinion.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(mContext, R.string.opinion_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // uid comes from preferences, and an empty string is sent when none is stored.
        params.put("uid", PrefsUtil.getString("uid", ""));
        params.put("content", content);
        // The contact may be empty; it is sent trimmed either way.
        params.put("contact", etContact.getText().toString().trim());
        // Disabled until a reply or error arrives, so a second tap cannot send a duplicate.
        btSubmit.setEnabled(false);
        ApiClient.sendData(mContext, params, new StringCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                btSubmit.setEnabled(true);
                Toast.makeText(mContext, R.string.opinion_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.log(response);
                int code;
                try {
                    // A missing code gives -1, and text that is not JSON also ends at -1 through
                    // the catch, so only an explicit 0 counts as success. Example: {"code":0}
                    // closes the screen; {"code":3} enables the button again.
                    code = new JSONObject(response).optInt("code", -1);
                } catch (Exception e) {
                    code = -1;
                }
                if (code == 0) {
                    Toast.makeText(mContext, R.string.opinion_sent, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    btSubmit.setEnabled(true);
                    Toast.makeText(mContext, R.string.opinion_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the mContext tag.
        OkHttpUtils.getInstance().cancelTag(mContext);
    }
}
