/*
 * Runnable that calls onStart on an auth listener with the stored medium; there is no null check,
 * so the listener must be non-null when run executes.
 */
package com.umeng.socialize.callback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class StartRunnable implements Runnable {
	final ListenerRegistry registry;
	final UMAuthListener listener;
	final SHARE_MEDIA shareMedia;

	StartRunnable(ListenerRegistry registry, UMAuthListener listener, SHARE_MEDIA shareMedia) {
		this.registry = registry;
		this.listener = listener;
		this.shareMedia = shareMedia;
	}

	@Override
	public final void run() {
		listener.onStart(shareMedia);
	}
}
