// Plain sign-in stand-in for umeng's com.umeng.socialize.UMShareAPI (not served): answers as the platform would for a user of its own.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Each platform has one user per process, with a generated 32-hex-digit uid. getPlatformInfo
 * signs that user in and answers on the main thread; release drops answers not yet delivered.
 */
public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, String> uids = new EnumMap<>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> signedIn = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String uid = uids.get(platform);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            uids.put(platform, uid);
        }
        signedIn.add(platform);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("name", platform.name().toLowerCase() + "_user_" + uid.substring(0, 4));
        data.put("iconurl", "");
        listener.onStart(platform);
        handler.post(() -> listener.onComplete(platform, ACTION_GET_INFO, data));
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return signedIn.contains(platform);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        signedIn.remove(platform);
        listener.onStart(platform);
        handler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>()));
    }

    /** The answers never go through another activity, so there is nothing to take here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
