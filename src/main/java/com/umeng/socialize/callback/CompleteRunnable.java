/*
 * Runnable that, when run, calls onStart on a share listener with the medium taken from the stored
 * ShareResult; a null listener makes it do nothing.
 */
package com.umeng.socialize.callback;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.ShareResult;

final class CompleteRunnable implements Runnable {
	final ListenerRegistry registry;
	final UMShareListener listener;
	final ShareResult result;

	CompleteRunnable(ListenerRegistry registry, UMShareListener listener, ShareResult result) {
		this.registry = registry;
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onStart(result.getShareMedium());
		}
	}
}
