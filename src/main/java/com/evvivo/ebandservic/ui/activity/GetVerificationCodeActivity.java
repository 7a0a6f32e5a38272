/*
 * Asks the server to send a verification code to a phone number or an email address before a
 * password reset. The caller's account_type extra sets the mode: "phone" shows the phone row,
 * which also needs a country chosen through CountryActivity, and any other value shows the email
 * field. getCode checks the input and the network, shows a progress dialog and sends a request
 * whose URL and parameters depend on the mode. When the response code is "0", a confirmation
 * dialog opens ReSetPwdActivity with the account and account_type. Only onActivityResult sets
 * countryCode, so phone mode cannot proceed until a country is picked.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.util.LogUtil;

import okhttp3.Call;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GetVerificationCodeActivity extends BaseActivity {

    @BindView(R.id.linear_phone)
    public LinearLayout linear_phone;
    @BindView(R.id.tv_phone)
    public AutoCompleteTextView tv_phone;
    @BindView(R.id.tv_email)
    public AutoCompleteTextView tv_email;
    @BindView(R.id.tv_country_code)
    public TextView tv_country_code;
    /**
     * Read once in onCreate and used again by getCode both to check input and to choose the URL;
     * any value other than "phone" means email.
     */
    String account_type;
    /**
     * Filled from the checked input just before the request, then read in the dialog callback and
     * passed on to ReSetPwdActivity.
     */
    String account = null;
    /**
     * Country number returned by CountryActivity; it is null until a country is picked, and
     * getCode rejects an empty value in phone mode.
     */
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verification_code);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.green), 112);
        account_type = getIntent().getStringExtra("account_type");
        if (account_type.equals("phone")) {
            linear_phone.setVisibility(View.VISIBLE);
        } else {
            tv_email.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_back, R.id.tv_country_code, R.id.bt_go})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_country_code:
                startActivityForResult(new Intent(this, CountryActivity.class), 0);
                break;
            case R.id.bt_go:
                getCode();
                break;
        }
    }

    public void getCode() {
        // Reset errors.
        tv_phone.setError(null);
        tv_email.setError(null);
        String email = tv_email.getText().toString();
        String phone = tv_phone.getText().toString();

        // Check for a valid account.
        if (account_type.equals("phone")) {
            // The country is checked before the phone text, so when both are missing the country
            // error appears, shown on the phone field.
            if (TextUtils.isEmpty(countryCode)) {
                tv_phone.setError(getString(R.string.error_country));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                tv_phone.setError(getString(R.string.error_field_required));
                return;
            }
            account = phone;
        } else {
            if (TextUtils.isEmpty(email)) {
                tv_email.setError(getString(R.string.error_field_required));
                return;
            }
            account = email;
        }

        // The network check comes after input checks, so input errors still show while offline.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("")//设置对话框标题
                .content(R.string.please_wait)//设置显示的内容
                .progress(true, 0)
                .show();
        // The progress dialog can't be closed by tapping outside it; both request callbacks
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        Map<String, String> params = new HashMap<>();

        // 邮箱获取验证码
        String url = "https://www.wristband.example/Hydro/mail/update";


        // Email mode keeps the default URL and sends only name. Phone mode switches the URL and
        // adds nationCode, which drops the first character of the picked number, so a value like
        // "+44" is sent as "44".
        if (account_type.equals("phone")) {
            url = "https://www.wristband.example/Hydro/api/Reset";
            params.put("nationCode", countryCode.substring(1, countryCode.length()));
        }

        params.put("name", account);

        ApiClient.getByUrl(mContext, url, params, new StringCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                LogUtil.log(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    LogUtil.log("code:" + code);
                    // Only code "0" counts as success. Any other code shows nothing, and a body
                    // that can't be parsed ends in the empty catch with no message.
                    if (code.equals("0")) {
                        new MaterialDialog.Builder(mContext).content(R.string.verification_code_send_success).
                                contentColor(getResources().getColor(R.color.green)).positiveText(R.string.sure).onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // onAny runs this for any dialog button. This screen is not
                                // finished, so going back from ReSetPwdActivity returns here.
                                Intent intent = new Intent(GetVerificationCodeActivity.this, ReSetPwdActivity.class);
                                intent.putExtra("account", account);
                                intent.putExtra("account_type", account_type);
                                startActivity(intent);
                            }
                        }).show();
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择完国家后，数据的传回
        if (requestCode == 0) {
            // With no returned intent, the previous country, if any, is kept.
            if (data == null) {
                return;
            }
            countryCode = data.getStringExtra("countryNumber");
            // The label shows the name with the number in parentheses, while countryCode keeps
            // only the number for the request.
            tv_country_code.setText(data.getStringExtra("countryName") + "(" + data.getStringExtra("countryNumber") + ")");
        }
    }

}
