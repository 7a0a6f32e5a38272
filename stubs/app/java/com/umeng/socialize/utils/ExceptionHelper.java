// Stand-in for umeng's error texts (not served).
package com.umeng.socialize.utils;

public final class ExceptionHelper {
    public static final String DOC_HINT = "see: ";
    public static final String ERROR_HINT = "Sharing failed";
    public static final String UNSUPPORTED_IMAGE = "unsupported image source";

    private ExceptionHelper() {
    }

    public static String appendHelpUrl(String message, String url) {
        return message + " " + DOC_HINT + url;
    }

    public static String formatMissingResource(String packageName, String type, String name) {
        return "resource not found: " + packageName + ":" + type + "/" + name;
    }
}
