/*
 * Registers a new account by email and password. register validates the form and posts the name
 * and the MD5 of the password. On a zero result code it stores the returned uid in preferences,
 * seeds a local UserData row through saveUserInfo and opens PersonInfoActivity. Any other code is
 * shown as an already registered account, and a failed request as a registration failure. Both the
 * go button and the keyboard action on the confirm field lead to register.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.model.Result;
import com.evvivo.ebandservic.model.User;
import com.evvivo.ebandservic.model.UserData;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.PrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

	@BindView(R.id.email)
	AutoCompleteTextView mEmailView;
	@BindView(R.id.input_password)
	EditText mInput_passwordView;
	@BindView(R.id.password)
	EditText mPasswordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		StatusBarUtils.setStatusBarColor(RegisterActivity.this, getResources().getColor(R.color.green), 112);
	}

	@OnClick({R.id.bt_go, R.id.img_back})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.bt_go:
				register();
				break;
		}
	}

	/**
	 * This overrides a BaseActivity hook, and it uses mPasswordView, so the views must already be
	 * bound when it runs.
	 */
	@Override
	public void initParams() {
		mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// Either the action id R.id.login or IME_NULL, which is sent for the Enter key,
				// submits the form. Returning true consumes the event, and returning false lets
				// the field handle other actions as usual.
				if (id == R.id.login || id == EditorInfo.IME_NULL) {
					register();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Only the first failing check sets an error. For example, a filled email with "abc123" and
	 * "abc124" that pass the length check flags only the confirm field.
	 */
	final void register() {
		// Reset errors.
		mEmailView.setError(null);
		mInput_passwordView.setError(null);
		mPasswordView.setError(null);

		String email = mEmailView.getText().toString();
		String password = mInput_passwordView.getText().toString();
		String password2 = mPasswordView.getText().toString();

		// Check that an email was entered.
		if (TextUtils.isEmpty(email)) {
			mEmailView.setError(getString(R.string.error_field_required));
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
			// Show a progress spinner and send the registration request.
			final MaterialDialog dialog = new MaterialDialog.Builder(this)
					.title(R.string.activity_register)
					.content(R.string.please_wait)
					.progress(true, 0)
					.show();
			dialog.setCanceledOnTouchOutside(false);

			Map<String, String> params = new HashMap<>();
			params.put("name", email);
			// saveUserInfo stores this same MD5 locally, so the local row never holds the typed
			// password.
			params.put("pwd", CommonUtils.md5(password2));

			ApiClient.register(mContext, params, new StringCallback2() {
				@Override
				public void onError(Call call, Exception e, int id) {
					dialog.dismiss();
					e.printStackTrace();
					Toast.makeText(mContext, R.string.activity_register_fail, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(String response, int id) {
					dialog.dismiss();
					LogUtil.json(response);

					Type type = new TypeToken<Result<User>>() {}.getType();
					Result<User> r = new Gson().fromJson(response, type);

					// On success r.data supplies the uid, and any non-zero code is treated as an
					// account that already exists.
					if (r.code == 0) {
						Toast.makeText(mContext, R.string.activity_register_success, Toast.LENGTH_LONG).show();
						// 保存uid
						PrefsUtil.putString("uid", r.data.getUid());
						// saveUserInfo runs before PersonInfoActivity starts, so the local row for
						// this uid exists when that screen opens.
						saveUserInfo(r.data.getUid(), email, CommonUtils.md5(password2));
						Intent intent = new Intent(mContext, PersonInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ActivityName", "register");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
					else {
						Toast.makeText(mContext, R.string.activity_register_account_registered, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * Inserts a default settings row for uid only when userExists returns 0. Alerts, pushes and
	 * gestures are off, picture control is on, units are metric, and sex, weight and height are
	 * "0". Profile, device and sync fields are null. An existing row is left as is, so a repeat
	 * call for the same uid adds no duplicate.
	 */
	public static void saveUserInfo(String uid, String email, String pwd) {

		if (UserDataDao.instance.userExists(uid) == 0) {
			List<UserData> list = new ArrayList<>();

			UserData userData = new UserData();

			userData.setUID(uid);
			userData.setUSER_EMAIL(email);
			userData.setUSER_PWD(pwd);
			userData.setLAST_SYNC_DATE(null);

			userData.setIS_THIRD_LOGIN("false");

			userData.setSP_IS_FIRST_USE("false");
			userData.setSP_KEY_DEVICE_ADDRESS(null);
			userData.setSP_KEY_DEVICE_NAME(null);

			userData.setMOBILE_ANTI_LOST("false");
			userData.setLONG_SIT("false");
			userData.setLONG_SIT_START(null);
			userData.setLONG_SIT_END(null);
			userData.setLONG_SIT_DETECTION(null);
			userData.setLONG_SIT_REPEAT(null);
			userData.setGESTURE("false");

			userData.setAUTOMATIC_HEART_RATE_DETECTION("false");
			userData.setCALL_ALERT("false");
			userData.setCALL_ALERT_INTERCEPT_STRANGERS("false");
			userData.setSMS_NOTIFICATION("false");
			userData.setCONTROL_MUSIC("false");
			userData.setCONTROL_TAKE_PICTURES("true");

			userData.setPUSH_INFORMATION("false");
			userData.setPUSH_WX_INFORMATION("false");
			userData.setPUSH_QQ_INFORMATION("false");
			userData.setPUSH_SKYPE_INFORMATION("false");
			userData.setPUSH_LINE_INFORMATION("false");
			userData.setPUSH_FACEBOOK_INFORMATION("false");
			userData.setPUSH_TWITTER_INFORMATION("false");
			userData.setPUSH_WHATSAPP_INFORMATION("false");

			userData.setUSER_INFO_IMG(null);
			userData.setUSER_INFO_LOCAL_IMG(null);
			userData.setUSER_INFO_NAME(null);
			userData.setUSER_INFO_BIRTH(null);
			userData.setUSER_INFO_GOAL(null);

			userData.setUSER_CONTACT(null);
			userData.setUSER_CONTACT_NAME(null);

			userData.setUSER_INFO_SEX("0");
			userData.setUSER_INFO_WEIGHT("0");
			userData.setUNIT_IS_METRIC("true");
			userData.setUSER_INFO_HEIGHT("0");

			list.add(userData);
			// insertAll takes a list, so the single row is wrapped in one.
			UserDataDao.instance.insertAll(list);
		}

		// The profile is kept and sent from the cached "uid" row (ApiClient picks the endpoint from
		// it): mark it as a password account. updateField also refreshes the cache.
		UserDataDao.instance.updateField("uid", "is_third_login", "false");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with mContext, so the register callbacks do not touch a
		// finished activity.
		OkHttpUtils.getInstance().cancelTag(mContext);
	}

}
