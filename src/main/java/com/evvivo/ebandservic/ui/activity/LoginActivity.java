/*
 * Runs the sign-in screen, with account and password login plus third-party login through WeChat
 * (via UMShareAPI), QQ, Weibo, Facebook and Twitter. Password login posts the entered name and an
 * MD5 of the password through ApiClient.login, copies the returned profile into the local user
 * database and opens MainActivity. Each third-party path fills the shared userId, name and imgUrl
 * fields from its SDK callbacks and an optional profile lookup, then calls goLogin. goLogin sends
 * the uid to ApiClient.loginQuser, creates or updates the local user row through saveUserInfo, and
 * opens MainActivity or PersonInfoActivity. Both paths show the single progress dialog from
 * showDialog and dismiss it in their response callbacks.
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
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.model.Result;
import com.evvivo.ebandservic.model.User;
import com.evvivo.ebandservic.model.UserData;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.internal.oauth.OAuth1aService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.PrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity {

    // UI references.
    @BindView(R.id.email)
    AutoCompleteTextView mEmailView;  //邮箱
    @BindView(R.id.password)
    EditText mPasswordView;  //密码
    /**
     * Its result callback is attached once, in onCreate, by setUpTwitterButton.
     */
    @BindView(R.id.btn_twitter)
    TwitterLoginButton mBtnTwitter;
    /**
     * Built on first use by showDialog and reused after that; every server callback dismisses it
     * before handling the response.
     */
    MaterialDialog dialog;

    /**
     * Replaced with a new instance on each onResume, together with the Facebook callback
     * registration.
     */
    private CallbackManager callbackManager;
    /**
     * Created in onCreate; the QQ click logs in through it, and its stored open id and token later
     * feed UserInfo through getQQToken.
     */
    private Tencent mTencent;
    //新浪授权类
    private AuthInfo mAuthInfo;

    /**
     * A new handler is made on each Weibo click and kept here for the whole authorization.
     */
    private SsoHandler mSsoHandler;
    private static final String QQ_APPID = "YOUR_QQ_APP_ID";
    private static final String SINA_WB_APPKEY = "YOUR_WEIBO_APP_KEY";
    /**
     * Passed to AuthInfo along with the app key and the "all" scope.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    private boolean isWeiXin;
    /**
     * userId, name and imgUrl are shared by every login path: provider callbacks write them, and
     * goLogin and saveUserInfo read them. A value that one path does not set keeps whatever an
     * earlier attempt left, starting from the empty string.
     */
    String userId = "";
    String name = "";
    String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.green), 0x70);
        // Runs once per creation, while the Twitter core is set up in initFacebookAndTwitter on
        // each resume.
        setUpTwitterButton();
        mTencent = Tencent.createInstance(QQ_APPID, getApplicationContext());
        // One AuthInfo is shared by every SsoHandler that the Weibo click creates.
        mAuthInfo = new AuthInfo(this, SINA_WB_APPKEY, REDIRECT_URL, "all");
    }

    /**
     * LoginManager keeps a single callback, so the sign-in screen in front (this one or
     * OtherLoginActivity) registers its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initFacebookAndTwitter();
    }

    /** The screen's layout; OtherLoginActivity, which shares the sign-in steps, has its own. */
    int layoutId() {
        return R.layout.activity_login;
    }

    private void initFacebookAndTwitter() {
        // The SDK is initialised before the CallbackManager is built and LoginManager receives its
        // callback.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = new CallbackManagerImpl();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.log("facebook:onSuccess");
                // Only the access token goes on; getFacebookInfo takes the user id from it and
                // asks the Graph API for the name.
                getFacebookInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, "Authorization failed, please try again later", Toast.LENGTH_SHORT).show();
            }
        });

        // Initialize twitter api and authentication
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        // Sets up the Twitter core that getTwitterInfo later reads back through
        // TwitterCore.getInstance().getAuthConfig() to sign its request.
        Fabric.with(this, new TwitterCore(authConfig));

    }

    private void setUpTwitterButton() {
        mBtnTwitter.setCallback(new Callback<TwitterSession>() {

            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {

                // The numeric user id becomes a string by concatenation, so 12345L becomes
                // "12345". The user name is then used as the screen_name in the profile lookup.
                TwitterAuthToken authToken = result.data.getAuthToken();
                userId = "" + result.data.getUserId();
                name = result.data.getUserName();

                getTwitterInfo(authToken, name, userId);


            }

            @Override
            public void failure(TwitterException e) {
                Toast.makeText(mContext, "Authorization failed, please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Looks up the Twitter profile on a new background thread, because it uses a blocking
     * HttpURLConnection. Only profile_image_url is taken from the reply; userId and name are
     * already set by the button callback.
     */
    final void getTwitterInfo(final TwitterAuthToken authToken, final String screenName, final String uid) {


        new Thread(new Runnable() {
            @Override

            public void run() {
                TwitterAuthConfig authConfig = TwitterCore.getInstance().getAuthConfig();

                HttpURLConnection con = null;
                URL url;
                try {
                    // Both query values are also put in the params map below, so the OAuth 1.0a
                    // signature covers the same parameters that the URL carries.
                    url = new URL("https://api.twitter.com/1.1/users/show.json?" + "screen_name=" + screenName + "&user_id=" + uid);
                    con = (HttpsURLConnection) url.openConnection();
                    con.setRequestMethod("GET");

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("screen_name", screenName);
                    params.put("user_id", uid);
                    // Adds the OAuth authorization header built from the app config and the user's
                    // token; this has to happen before connect() sends the request.
                    OAuth1aService.signRequest(authConfig, authToken, con, params);

                    con.connect();
                    InputStreamReader input = new InputStreamReader(con.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(input);
                    String temp = "";
                    String line;
                    // Rebuilds the body line by line with a newline after each line; JSONObject
                    // ignores that extra whitespace.
                    while ((line = bufferedReader.readLine()) != null) {
                        temp = temp + line + "\n";

                    }

                    JSONObject jsonObject = new JSONObject(temp);

                    // If any caught exception is raised before this point, imgUrl keeps its
                    // previous value and the flow still goes on to goLogin.
                    imgUrl = jsonObject.getString("profile_image_url");


                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Signed in either way; the picture is only extra. goLogin shows a dialog, so it
                // runs on the main thread.
                runOnUiThread(() -> goLogin());


            }

        }).start();


    }


    /**
     * userId comes from the token straight away, and the name comes from an asynchronous Graph
     * "me" request. goLogin runs only when that request returns a non-null object, and imgUrl is
     * not set on this path.
     */
    public void getFacebookInfo(final AccessToken currentAccessToken) {
        userId = currentAccessToken.getUserId();


        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {

                    LogUtil.log(object.toString());
                    name = object.optString("name");
                    goLogin();


                }

            }

        });
        request.executeAsync();

    }

    @Override
    @OnClick({R.id.bt_go, R.id.tv_forget, R.id.tv_register, R.id.wechat, R.id.qq,
            R.id.weibo, R.id.facebook, R.id.other})
    public void onClick(View view) {

        // Routes each bound view: form submit, the forgot-password and register screens, one of
        // the five third-party logins, or the other-login screen.
        switch (view.getId()) {
            case R.id.bt_go:
                login();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, SelectMailboxAndPhoneActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.wechat:
                isWeiXin = true;
                UMShareAPI platformAPI = UMShareAPI.get(this);
                // The WeChat profile comes back to authListener; onActivityResult passes results
                // to UMShareAPI so that it can deliver them.
                platformAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);

                break;
            case R.id.qq:
                mTencent.login(this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                        if (o != null) {
                            try {
                                JSONObject jsonObject = (JSONObject) o;
                                // A ret of 0 is the only case handled; any other value, or a parse
                                // exception, ends the QQ attempt with nothing shown.
                                int ret = jsonObject.getInt("ret");

                                LogUtil.log("ret:" + ret);

                                if (ret == 0) {
                                    userId = jsonObject.getString("openid");
                                    String accessToken = jsonObject.getString("access_token");
                                    String expires = jsonObject.getString("expires_in");
                                    // The open id and token have to be stored on mTencent before
                                    // getQQToken is read for the UserInfo request; otherwise the
                                    // profile call would carry no credentials.
                                    mTencent.setOpenId(userId);
                                    mTencent.setAccessToken(accessToken, expires);
                                    new UserInfo(LoginActivity.this, mTencent.getQQToken())
                                            .getUserInfo(new MyQQUserInfoListener());

                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;

            case R.id.weibo:
                // The authorization result arrives at MyWeiboAuthListener.
                mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
                mSsoHandler.authorize(new MyWeiboAuthListener());
                break;

            case R.id.facebook:
                // The result arrives at the callback registered on LoginManager in
                // initFacebookAndTwitter.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));

                break;
            case R.id.other:
                startActivity(new Intent(this, OtherLoginActivity.class));
                break;

        }
    }

    /**
     * Handles the WeChat profile returned by UMShareAPI. Only the key names are logged, not their
     * values. uid, name and iconurl then fill the shared fields, and goLogin runs only when uid is
     * non-empty; for example, a map without "uid" leaves userId null and no login follows.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
            String tempInfo = "";
            for (String key : map.keySet()) {
                tempInfo = tempInfo + key + "\n";
            }
            LogUtil.log("temp:" + tempInfo);
            userId = map.get("uid");
            name = map.get("name");
            imgUrl = map.get("iconurl");
            if (!TextUtils.isEmpty(userId)) {
                goLogin();
            }

        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
            LogUtil.log("错误:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia, int i) {

        }
    };

    /**
     * Second step of QQ login: userId already holds the openid, and this listener adds the
     * nickname and the figureurl_qq_1 avatar before calling goLogin. A parse exception ends the
     * attempt.
     */
    class MyQQUserInfoListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (response != null) {


                try {
                    JSONObject jsonObject = (JSONObject) response;
                    LogUtil.log(jsonObject.toString());
                    name = jsonObject.getString("nickname");
                    imgUrl = jsonObject.getString("figureurl_qq_1");
                    goLogin();

                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError uiError) {
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //新浪微博 授权回调类
    class MyWeiboAuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {

            // The token is parsed from the bundle the SDK returned; isSessionValid decides between
            // the profile lookup and logging the code.
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            LogUtil.log("uid:" + token.getUid());
            if (token.isSessionValid()) {
                String urlapi = "https://api.weibo.com/2/users/show.json";


                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", token.getToken()); //your Oauth2AccessToken
                params.put("uid", token.getUid());
                // Asks Weibo's users/show endpoint for the profile, using the token and the uid.
                ApiClient.executeGet(mContext, urlapi, params, new StringCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Signed in all the same; the profile is only extra.
                        userId = token.getUid();
                        goLogin();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONTokener jsonParser = new JSONTokener(response);
                        try {
                            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                            name = jsonObject.getString("name");
                            // The profile "id" replaces userId, so on success the server receives
                            // the profile's id rather than the token's uid. A JSONException skips
                            // goLogin.
                            userId = jsonObject.getString("id");
                            imgUrl = jsonObject.getString("profile_image_url");

                            goLogin();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                // Reads "code" with an empty default, so a missing key logs an empty line rather
                // than null.
                String code = values.getString("code", "");
                LogUtil.log(code);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

    }


    @Override
    public void initParams() {
        super.initParams();
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Either the custom R.id.login IME action or IME_NULL, which arrives for a
                // hardware Enter key, submits the form; returning true consumes the event.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    login();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 登录
     */
    final void login() {
        // Reset errors.
        mEmailView.setError(null);
        // Old errors are cleared first so that only the problems from this attempt are shown.
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid password.
        if (!CommonUtils.isValidLength(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        // This check comes after the length check, so for an empty password the "required" message
        // replaces the invalid-length one.
        if (TextUtils.isEmpty(password)) {  //判断密码是否为空
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        }


        // The email check runs last, so when both fields fail the focus ends on the email field;
        // for example, empty email and password mark both fields and focus email.
        if (TextUtils.isEmpty(email)) { //判断邮箱/手机号是否为空
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.

            focusView.requestFocus();//提示错误
        } else {

            // Network availability is checked before the dialog appears, so an offline attempt
            // only shows a toast.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
            } else {

                showDialog();

                Map<String, String> params = new HashMap<>();

                params.put("name", email);
                // The server receives the MD5 of the password, never the plain text; the same hash
                // is later stored locally as user_pwd.
                params.put("pwd", CommonUtils.md5(password));

                ApiClient.login(mContext, params, new StringCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        Toast.makeText(mContext, R.string.activity_login_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("response:" + response);
                        LogUtil.log(response);

                        dialog.dismiss();
                        // TypeToken keeps the generic Result<User> type, which Gson needs to fill
                        // data as a User.
                        Type type = new TypeToken<Result<User>>() {
                        }.getType();
                        Result<User> userResult = new Gson().fromJson(response, type);
                        // Code 0 means success; any other code shows the login-error toast and
                        // leaves the user on this screen.
                        if (userResult.code == 0) {
                            Toast.makeText(mContext, R.string.activity_login_success, Toast.LENGTH_LONG).show();
                            User userData = userResult.data;
                            // The uid goes to preferences and to RegisterActivity.saveUserInfo
                            // before the local row is updated.
                            PrefsUtil.putString("uid", userResult.data.getUid());
                            RegisterActivity.saveUserInfo(userResult.data.getUid(), null, null);
                            // keys and values are paired by index; a birthday sent as the literal
                            // string "null" is stored as "".
                            String[] keys = {"sp_is_first_use", "user_email", "user_pwd", "name", "birth"};
                            String birth = userData.getBirthday().equals("null") ? "" : userData.getBirthday();
                            String[] values = {"false", email, CommonUtils.md5(password), userData.getNickname(), birth};
                            // Writes to the first cached user row rather than looking up a row by
                            // the server uid.
                            UserDataDao.instance.updateFields(AppState.cachedUsers.get(0).getUID(), keys, values);//存入本地数据库
                            String height = userData.getHeight();
                            String weight = userData.getWeight();
                            String gender = userData.getGender();
                            // Height, weight and gender are stored only when they are non-empty
                            // and all digits: "170" is written, while "170cm" or "" leaves the
                            // local value unchanged. Gender is stored in the "sex" column.
                            if (height.length() != 0 && CommonUtils.isDigitsOnly(height)) {
                                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "height", height);
                            }
                            if (weight.length() != 0 && CommonUtils.isDigitsOnly(weight)) {
                                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "weight", weight);
                            }
                            if (gender.length() != 0 && CommonUtils.isDigitsOnly(gender)) {
                                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sex", gender);
                            }
                            startActivity(new Intent(mContext, MainActivity.class));
                            // Finishing stops Back from returning to the login form after a
                            // successful login.
                            finish();
                        } else
                            Toast.makeText(mContext, R.string.activity_login_error, Toast.LENGTH_LONG).show();
                    }
                });
            }

        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity, so that no pending callback
        // touches it after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        // Releases the UMShareAPI instance that the WeChat login used.
        UMShareAPI.get(this).release();

    }

    /**
     * Shared final step of every third-party login. Only the uid is sent to the server; name and
     * imgUrl are used only for the local row that saveUserInfo writes.
     */
    final void goLogin() {
        LogUtil.log("userId:" + userId
                + "---name:" + name
                + "---pictureUrl:" + imgUrl);
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        showDialog();
        ApiClient.loginQuser(this, params, new StringCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dialog.dismiss();

                Toast.makeText(mContext, R.string.activity_login_fail, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.log("goLogin" + response);
                dialog.dismiss();
                Type type = new TypeToken<Result<User>>() {
                }.getType();
                Result<User> userResult = new Gson().fromJson(response, type);
                // The uid preference and the local row are saved before the code is checked, so
                // both outcomes below start from an existing local user.
                PrefsUtil.putString("uid", userId);
                saveUserInfo();
                // Code 0 means the server knows this uid, and its birth, height, weight and gender
                // are copied into the local row using the same digit-only rule as password login.
                // Any other code opens PersonInfoActivity with ActivityName "register" so the user
                // can fill in a profile.
                if (userResult.code == 0) {
                    User userData = userResult.data;
                    String birth = userData.getBirthday().equals("null") ? "" : userData.getBirthday();
                    UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "birth", birth);
                    String height = userData.getHeight();
                    String weight = userData.getWeight();
                    String gender = userData.getGender();

                    LogUtil.log("height:" + userData.getHeight() + "weight:" + userData.getWeight());
                    if (height.length() != 0 && CommonUtils.isDigitsOnly(height)) {
                        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "height", height);
                    }
                    if (weight.length() != 0 && CommonUtils.isDigitsOnly(weight)) {
                        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "weight", weight);
                    }
                    if (gender.length() != 0 && CommonUtils.isDigitsOnly(gender)) {
                        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sex", gender);
                    }
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(mContext, PersonInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ActivityName", "register");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Inserts a default row for userId only when userExists returns 0, with third-party login on,
     * most reminders and pushes off, metric units, and zero for sex, weight and height. Every call
     * then refreshes the cache and writes the latest name and picture.
     */
    final void saveUserInfo() {
        if (UserDataDao.instance.userExists(userId) == 0) {
            List<UserData> userDatas = new ArrayList<>();
            UserData userData = new UserData();
            userData.setUID(userId);
            userData.setUSER_EMAIL(null);
            userData.setUSER_PWD(null);
            userData.setLAST_SYNC_DATE(null);
            userData.setIS_THIRD_LOGIN("true");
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
            userData.setUSER_INFO_IMG(imgUrl);
            userData.setUSER_INFO_LOCAL_IMG(null);
            userData.setUSER_INFO_NAME(name);
            userData.setUSER_INFO_BIRTH(null);
            userData.setUSER_INFO_GOAL(null);
            userData.setUSER_CONTACT(null);
            userData.setUSER_CONTACT_NAME(null);
            userData.setUSER_INFO_SEX("0");
            userData.setUSER_INFO_WEIGHT("0");
            userData.setUNIT_IS_METRIC("true");
            userData.setUSER_INFO_HEIGHT("0");


            userDatas.add(userData);
            UserDataDao.instance.insertAll(userDatas);
        }
        // The screens read and send the cached "uid" row, so it takes the third-party user on
        // every login, the first one included.
        UserDataDao.refreshCache();
        // Parallel arrays, paired by index: the name and picture from this provider overwrite
        // earlier ones on every login.
        String[] keys = {"name", "imgUrl", "sp_is_first_use", "is_third_login"};
        String[] values = {name, imgUrl, "false", "true"};
        UserDataDao.instance.updateFields(AppState.cachedUsers.get(0).getUID(), keys, values);


    }


    /**
     * The indeterminate progress dialog is built only once and cannot be dismissed by tapping
     * outside it; later calls show the same instance again, so the dialog field stays non-null
     * once used.
     */
    private void showDialog() {

        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.activity_login)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.show();
        }

    }


}
