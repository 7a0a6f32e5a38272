// Stand-in for umeng's share result (not served): the platform a share went to.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareResult {
    private final SHARE_MEDIA shareMedium;

    public ShareResult(SHARE_MEDIA shareMedium) {
        this.shareMedium = shareMedium;
    }

    public SHARE_MEDIA getShareMedium() {
        return shareMedium;
    }
}
