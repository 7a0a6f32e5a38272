// Stand-in for umeng's media object interface (not served): what every shared medium offers.
package com.umeng.socialize.media;

import java.util.Map;

public interface MediaObject {
    String getMediaUrl();

    boolean hasMediaUrl();

    Map<String, Object> toParams();

    byte[] toBytes();
}
