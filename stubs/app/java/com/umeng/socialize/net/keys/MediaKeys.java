// Stand-in for umeng's media parameter keys (not served).
package com.umeng.socialize.net.keys;

public final class MediaKeys {
    public static final String MEDIA_URL = "media_url";
    public static final String MEDIA_TYPE = "media_type";
    public static final String MEDIA_TITLE = "media_title";

    private MediaKeys() {
    }
}
