/*
 * Static helpers that send the app's HTTP requests through OkHttpUtils. Most calls go through
 * executeGet. It rewrites the host with atServer, adds the query parameters, tags the request with
 * the context, and hands the string reply to the caller's StringCallback2 through
 * StringResponseCallback. Profile update and upload choose their address from the first user in
 * AppState.cachedUsers, so that list must be filled before they are called. Downloads and bitmap
 * loads skip atServer and use the given URL unchanged.
 */
package com.evvivo.ebandservic.http;

import android.content.Context;
import android.os.Environment;

import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.callback.BitmapCallback2;
import com.evvivo.ebandservic.callback.FileCallback;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.model.UserData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ApiClient {
    public static void register(Context context, Map<String, String> paramsMap, StringCallback2 callback) {
        // register, login, loginQuser, getVname, checkVersion and sendData differ only in their
        // fixed address; each is a GET through executeGet.
        executeGet(context, "https://www.service-host.example/Hydro/api/register", paramsMap, callback);
    }

    public static void login(Context context, Map<String, String> paramsMap, StringCallback2 callback) {
        executeGet(context, "https://www.service-host.example/Hydro/api/login", paramsMap, callback);
    }

    public static void loginQuser(final Context context, final Map<String, String> paramsMap, final StringCallback2 callback) {
        executeGet(context, "https://www.service-host.example/life/api/loginQuser", paramsMap, callback);
    }


    public static void getByUrl(Context context, String url, Map<String, String> paramsMap, StringCallback2 callback) {
        // getByUrl and fetchByUrl behave the same. The caller's URL still passes through atServer,
        // so a URL on the app's own hosts is redirected like the fixed ones.
        executeGet(context, url, paramsMap, callback);
    }

    public static void fetchByUrl(Context context, String url, Map<String, String> paramsMap, StringCallback2 callback) {
        executeGet(context, url, paramsMap, callback);
    }

    /**
     * Download files into the "bracelet" folder of external storage
     */
    public static void downloadFile(Context context, String url, String name, FileCallback callback) {
        // The file is written under the root of external storage, in the bracelet folder, with the
        // given name; the library's FileCallBack saves the body there.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        GetBuilder builder = OkHttpUtils.get();
        RequestCall requestCall = builder
                .tag(context)
                .url(url)
                .build();
        // Progress, result and errors reach the caller through FileDownloadCallback.
        requestCall.execute(new FileDownloadCallback(path + "/bracelet/", name, callback));
    }

    /**
     * The one setting that says where the app's server is: the system property "ebandservic.server"
     * (a base URL such as a server on this machine) stands in for the app's own hosts when set.
     */
    static String atServer(String url) {
        String server = System.getProperty("ebandservic.server");
        // Only a leading scheme and host that matches one of the two names is swapped, with the
        // dots matched literally. The rest of the path is kept, and URLs on other hosts pass
        // through unchanged.
        return server == null ? url : url.replaceFirst("^https://www\\.(service-host|wristband)\\.example", server);
    }

    /**
     * Sends a GET request with the given query parameters, tagged with the context.
     */
    public static void executeGet(Context context, String url, Map<String, String> paramsMap, StringCallback2 callback) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(atServer(url))
                .params(paramsMap)
                .tag(context);
        RequestCall requestCall = builder.build();
        requestCall.execute(new StringResponseCallback(callback));
    }

    public static void updateUserInfo(Context context, Map<String, String> paramsMap, StringCallback2 callback) {
        // The address is chosen at call time from the cached user's flag, while the parameters
        // come from the caller, for example from profileParams.
        executeGet(context, profileUrl(), paramsMap, callback);

    }

    /** The profile fields updateUserInfo sends, from the first cached user, under the uid in PrefsUtil. */
    public static Map<String, String> profileParams() {
        // Throws IndexOutOfBoundsException when cachedUsers is empty.
        UserData user = AppState.cachedUsers.get(0);
        Map<String, String> params = new HashMap<>();
        params.put("nickname", user.getUSER_INFO_NAME());
        params.put("headimg", user.getUSER_INFO_IMG());
        params.put("gender", user.getUSER_INFO_SEX());
        params.put("birthday", user.getUSER_INFO_BIRTH());
        params.put("height", user.getUSER_INFO_HEIGHT());
        params.put("weight", user.getUSER_INFO_WEIGHT());
        // When no uid has been saved, the empty default is sent as the uid value.
        params.put("uid", com.vise.baseble.util.PrefsUtil.getString("uid", ""));
        return params;
    }

    /**
     * Where a profile goes: any third-login flag other than "true" in any letter case, including
     * null, selects the updateInfo address.
     */
    private static String profileUrl() {
        final String thirdLogin = AppState.cachedUsers.get(0).getIS_THIRD_LOGIN();
        // For example, "TRUE" or "true" picks registerQuser, while "yes" or "1" picks updateInfo.
        if (Boolean.parseBoolean(thirdLogin)) {
            return "https://www.service-host.example/life/api/registerQuser";
        } else {
            return "https://www.service-host.example/Hydro/api/updateInfo";
        }
    }

    /**
     * Same address as updateUserInfo; the uid is the server's, from PrefsUtil.
     */
    public static void uploadFile(final Context context, String path, final StringCallback2 stringCallback) {
        //file upload
        File file = new File(path);
        PostFileBuilder builder = OkHttpUtils.postFile()
                .url(atServer(profileUrl()) + "?uid=" + com.vise.baseble.util.PrefsUtil.getString("uid", ""))
                .file(file)
                .tag(context);
        RequestCall request = builder.build();
        // The server's text reply goes back through UploadCallback.
        request.execute(new UploadCallback(stringCallback));

    }

    public static void getVname(Context context, Map<String, String> paramsMap, StringCallback2 callback) {
        executeGet(context, "https://www.service-host.example/Hydro/api/getVname", paramsMap, callback);
    }

    public static void checkVersion(Context context, Map<String, String> paramsMap, StringCallback2 callback) {
        executeGet(context, "https://www.service-host.example/Hydro/api/checkVersion", paramsMap, callback);
    }

    public static void sendData(Context context, Map<String, String> paramsMap, StringCallback2 callback) {
        executeGet(context, "https://www.service-host.example/Hydro/api/send", paramsMap, callback);
    }


    public static void loadBitmap(Context context, String url, BitmapCallback2 callback) {
        // The URL is used as given, with no atServer rewrite; the decoded image reaches the caller
        // through BitmapResponseCallback.
        GetBuilder builder = OkHttpUtils.get();
        RequestCall requestCall = builder
                .url(url)
                .tag(context)
                .build();
        requestCall.execute(new BitmapResponseCallback(callback));
    }
}
