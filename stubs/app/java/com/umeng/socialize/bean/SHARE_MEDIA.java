// Stand-in for umeng's com.umeng.socialize.bean.SHARE_MEDIA (not served): the share and sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_FAVORITE, WEIXIN_CIRCLE, FACEBOOK, TWITTER, WHATSAPP,
    LINE
}
