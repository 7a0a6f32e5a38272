/*
 * Common state for shareable media: a title, a media URL, Qzone title and thumb strings, and an
 * optional image, read through getters. mediaUrl starts empty, so hasMediaUrl stays false until a
 * subclass assigns it.
 */
package com.umeng.socialize.media;

import android.text.TextUtils;

public abstract class BaseMediaObject  implements MediaObject{

    /**
     * 分享的标题
     */
    public String title = null;

    /**
     * 分享的链接
     */
    protected String mediaUrl = "";

    /**
     * Qzone平台需要增加
     */
    protected String qzoneTitle = "";

    /**
     * Qzone平台需要增加
     */
    protected String qzoneThumb = "";

    protected UMImage image;

    public BaseMediaObject() {

    }

    public final String getQzoneThumb() {
        return qzoneThumb;
    }

    @Override
    public final String getMediaUrl() {
        return mediaUrl;
    }
    
    public UMImage getImage(){
    	return this.image;
    }

    @Override
	public final boolean hasMediaUrl() {
        // TextUtils.isEmpty treats null and an empty string alike, so either counts as no URL, and
        // the toParams of UMImage and WebPageObject then return an empty map.
        return !TextUtils.isEmpty(mediaUrl);
    }

    public final String getQzoneTitle() {
        return qzoneTitle;
    }


    @Override
    public String toString() {
        return "BaseMediaObject [media_url=" + mediaUrl + ", qzone_title=" + qzoneTitle + ", qzone_thumb=" + qzoneThumb + "]";
    }

}
