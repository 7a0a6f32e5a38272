/*
 * UMImage with no source, so its file, URL and byte getters return null.
 */
package com.umeng.socialize.media;

public final class EmptyImageObject extends UMImage {

	protected EmptyImageObject() {
		super();
	}

}
