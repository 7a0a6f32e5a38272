/*
 * Looks up Android resource IDs by type and name at run time, throwing instead of returning an
 * invalid ID when a name is absent. A lazily created singleton holds the application context and
 * offers one getter per resource type, each delegating to the static getResourceId.
 */
package com.umeng.socialize.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.umeng.socialize.utils.ExceptionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 从包中动态获取资源文例如 Image，String，id等等
 * 
 */
public final class ResourceHelper {

    private static ResourceHelper instance = null;
    private static String packageName = "";
    private Map<String, Integer> idCache = new HashMap<String, Integer>();
    private Context appContext = null;

    private ResourceHelper(Context pContext) {
        // Keeps the application context rather than the passed one, so the singleton holds no
        // reference to an activity.
        this.appContext = pContext.getApplicationContext();
    }

    /**
     * 获取单例。
     * 
     * @param pContext 上下文
     */
    public synchronized static ResourceHelper getInstance(final Context pContext) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ResourceHelper(pContext);
        }
        return instance;
    }

    public final int getLayoutId(String value) {
        return getResourceId(appContext, "layout", value);
    }

    public final int getViewId(String value) {
        return getResourceId(appContext, "id", value);
    }

    public final int getDrawableId(String value) {
        return getResourceId(appContext, "drawable", value);
    }

    public final int getStringId(String value) {
        return getResourceId(appContext, "string", value);
    }

    public final int getColorId(String value) {
        return getResourceId(appContext, "color", value);
    }

    public final int getDimenId(String value) {
        return getResourceId(appContext, "dimen", value);
    }

    public static int getResourceId(Context context, String type, String name) {
        Resources resources = context.getResources();
        // The package name comes from the first context seen and is reused for every later lookup,
        // even one made with another context.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        int identifier = resources.getIdentifier(name, type, packageName);
        // getIdentifier returns 0 for an unknown name, so a missing resource surfaces here as a
        // RuntimeException.
        if (identifier <= 0) {
            throw new RuntimeException(ExceptionHelper.appendHelpUrl(ExceptionHelper.formatMissingResource(packageName, type, name), "https://at.umeng.com/KzKfWz?cid=476"));
        } else {
            return identifier;
        }
    }

    public static String getString(Context context, String name) {
        return context.getString(getResourceId(context, "string", name));
    }
}
