// Stand-in for umeng's media type (not served): the kinds of shared media.
package com.umeng.socialize.media;

public enum MediaType {
    IMAGE, WEBPAGE
}
