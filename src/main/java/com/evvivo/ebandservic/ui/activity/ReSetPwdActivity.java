/*
 * Resets an account password. onCreate reads the account and its type from the launching Intent,
 * and the go button runs resetPwd. resetPwd checks the form, picks an endpoint by account type,
 * and posts the name, the verification code and the MD5 of the new password. A zero result code
 * opens a confirmation dialog that leads to LoginActivity, while any other code or a failed
 * request only shows a toast.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.model.Result;
import com.evvivo.ebandservic.model.User;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.baseble.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ReSetPwdActivity extends BaseActivity {

	@BindView(R.id.code)
	AutoCompleteTextView mCode;
	@BindView(R.id.input_password)
	EditText mInput_passwordView;
	@BindView(R.id.password)
	EditText mPasswordView;

	@BindView(R.id.frame_code)
	FrameLayout frame_code;

	/**
	 * url is overwritten on each resetPwd call. account and account_type come from the Intent
	 * extras and stay fixed while the activity lives.
	 */
	private String url, account, account_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		StatusBarUtils.setStatusBarColor(ReSetPwdActivity.this, getResources().getColor(R.color.green), 112);
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		// resetPwd calls equals on account_type, so the launching Intent has to carry this extra.
		account_type = intent.getStringExtra("account_type");
	}

	@OnClick({R.id.bt_go, R.id.img_back})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.bt_go:
				resetPwd();
				break;
		}
	}

	@Override
	public void initTitleBar() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any OkHttpUtils request tagged with mContext, so its callbacks do not dismiss
		// dialogs or start activities after this screen is gone.
		OkHttpUtils.getInstance().cancelTag(mContext);
	}

	private void resetPwd() {
		// Reset errors.
		mInput_passwordView.setError(null);
		mPasswordView.setError(null);
		mCode.setError(null);

		String code = mCode.getText().toString();
		String password = mInput_passwordView.getText().toString();
		String password2 = mPasswordView.getText().toString();

		// Any account_type other than "phone" goes to the mail endpoint.
		if (account_type.equals("phone")) {
			url = "https://www.service-host.example/Hydro/api/alter";
		}
		else {
			url = "https://www.service-host.example/Hydro/mail/post";
		}

		// The checks run in order and only the first failure is reported. For example, an empty
		// code with an empty password marks only the code field.
		if (TextUtils.isEmpty(code)) {
			mCode.setError(getString(R.string.error_field_required));
		}
		// Check for a valid password.
		else if (TextUtils.isEmpty(password)) {
			mInput_passwordView.setError(getString(R.string.error_field_required));
		}
		else if (!CommonUtils.isValidLength(password)) {
			mInput_passwordView.setError(getString(R.string.error_invalid_password));
		}
		else if (!password.equals(password2)) {
			mPasswordView.setError(getString(R.string.error_input_password));
		}
		else if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
		}
		else {
			final MaterialDialog dialog = new MaterialDialog.Builder(this)
					.title(R.string.activity_reset_pwd_load)
					.content(R.string.please_wait)
					.progress(true, 0)
					.show();
			// Tapping outside cannot close the spinner, and each callback below dismisses it.
			dialog.setCanceledOnTouchOutside(false);

			Map<String, String> params = new HashMap<>();
			params.put("name", account);
			params.put("code", code);
			// After the checks pass, password2 equals password, so hashing either gives the same
			// value. The request never carries the plain password.
			params.put("pwd", CommonUtils.md5(password2));

			ApiClient.fetchByUrl(mContext, url, params, new StringCallback2() {
				@Override
				public void onError(Call call, Exception e, int id) {
					dialog.dismiss();
					e.printStackTrace();
					Toast.makeText(mContext, R.string.activity_reset_pwd_fail, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(String response, int id) {
					dialog.dismiss();
					LogUtil.json(response);

					Type type = new TypeToken<Result<User>>() {}.getType();
					Result mr = new Gson().fromJson(response, type);

					// Only code 0 counts as success, and every other code is reported as a wrong
					// verification code.
					if (mr.code == 0) {
						new MaterialDialog.Builder(mContext)
								.content(R.string.activity_reset_pwd_success)
								.contentColor(getResources().getColor(R.color.green))
								.positiveText(R.string.sure)
								.onPositive((dialog, which) -> {
									// LoginActivity starts first and then this activity finishes,
									// so it drops out of the back stack.
									startActivity(new Intent(mContext, LoginActivity.class));
									finish();
								}).show();
					}
					else {
						Toast.makeText(mContext, "验证码不正确", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
}
