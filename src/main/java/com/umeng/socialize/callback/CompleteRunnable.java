package com.umeng.socialize.callback;

import com.umeng.socialize.ShareActionListener;
import com.umeng.socialize.ShareResult;

/**
 * Posts the result's medium to onStart of the listener; a null listener makes it a no-op.
 */
final class CompleteRunnable implements Runnable {
	final ListenerRegistry registry;
	final ShareActionListener listener;
	final ShareResult result;

	CompleteRunnable(ListenerRegistry registry, ShareActionListener listener, ShareResult result) {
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
