/*
 * Web page media whose toParams sends the media URL, a WEBPAGE type and qzoneTitle, or an empty
 * map when no URL is set; toBytes returns the attached image's bytes, or null when there is no
 * image.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.net.keys.MediaKeys;

import java.util.HashMap;
import java.util.Map;

public final class WebPageObject extends BaseMediaObject{


    private String pageTitle;
    private String pageDescription;
    /**
     * 构造函数
     *
     */
    public WebPageObject() {
    }

    @Override
    public final Map<String, Object> toParams(){

        Map<String, Object> map = new HashMap<String, Object>();
        if(this.hasMediaUrl()){
            map.put(MediaKeys.MEDIA_URL, getMediaUrl());
            map.put(MediaKeys.MEDIA_TYPE, MediaType.WEBPAGE);
            // The title sent is qzoneTitle from BaseMediaObject, not pageTitle.
            map.put(MediaKeys.MEDIA_TITLE, qzoneTitle);
        }
        return map;
    }


    /**
     *
     * 获取网页标题
     */
    public final String getPageTitle() {
        return pageTitle;
    }

    /**
     * 获取网页描述信息
     */
    public final String getPageDescription() {
        return pageDescription;
    }

    @Override
    public final byte[] toBytes() {
        return this.image != null? this.image.toBytes(): null;
    }
}
