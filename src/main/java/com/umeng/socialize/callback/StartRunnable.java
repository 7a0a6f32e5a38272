package com.umeng.socialize.callback;

import com.umeng.socialize.ShareListener;
import com.umeng.socialize.bean.ShareMedium;

/**
 * Delivers onStart to the given listener when posted; registry is kept but not used.
 */
final class StartRunnable implements Runnable {
	final ListenerRegistry registry;
	final ShareListener listener;
	final ShareMedium shareMedia;

	StartRunnable(ListenerRegistry registry, ShareListener listener, ShareMedium shareMedia) {
		this.registry = registry;
		this.listener = listener;
		this.shareMedia = shareMedia;
	}

	@Override
	public final void run() {
		listener.onStart(shareMedia);
	}
}
