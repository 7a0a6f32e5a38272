/*
 * Wraps a share listener for one action. Each outcome callback first reports success, fail or
 * cancel through EventReporter, tagged with the lowercased medium and the platform string, and
 * then forwards to the listener that ListenerRegistry returns for key. That lookup runs inside
 * every callback, and a null result only skips the forwarding. onStart only forwards; onError also
 * logs the throwable's message, or a null marker.
 */
package com.umeng.socialize.callback;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.net.analytics.EventReporter;
import com.umeng.socialize.utils.ExceptionHelper;
import com.umeng.socialize.utils.ShareSdk;
import com.umeng.socialize.utils.SocializeLog;

final class LoggingListener implements UMShareListener {
	final ListenerRegistry registry;
	final int key;
	final String platform;

	LoggingListener(ListenerRegistry registry, int key, String platform) {
		this.registry = registry;
		this.key = key;
		this.platform = platform;
	}

	@Override
	public final void onStart(SHARE_MEDIA platform) {
		UMShareListener translator = registry.getActionListener(key);
		if (translator != null) {
			translator.onStart(platform);
		}
	}

	@Override
	public final void onResult(SHARE_MEDIA platform) {
		if (ShareSdk.getContext()!=null){
			// With no shared context the event is dropped, but the callback is still forwarded;
			// this.platform is the String field, not the SHARE_MEDIA parameter that shadows it.
			EventReporter.reportAction(ShareSdk.getContext(), platform.toString().toLowerCase(), "success", "",this.platform);
		}
		UMShareListener translator =registry .getActionListener(key);
		if (translator != null) {
			translator.onResult(platform);
		}
	}

	@Override
	public final void onError(SHARE_MEDIA platform, Throwable t) {
		// A failure with no throwable is not reported, because the reported message would be read
		// from it.
		if (ShareSdk.getContext()!=null && t!=null){
			EventReporter.reportAction(ShareSdk.getContext(), platform.toString().toLowerCase(), "fail", t.getMessage(),this.platform);
		}
		UMShareListener translator = registry.getActionListener(key);
		if (translator != null) {
			translator.onError(platform, t);
		}

		if(t!=null){
			SocializeLog.log("error:" + t.getMessage());
			SocializeLog.log( ExceptionHelper.DOC_HINT + "https://docs.example/LXzm8D?cid=476");
		}else{
			SocializeLog.log("error:null");
		}

	}

	@Override
	public final void onCancel(SHARE_MEDIA platform) {
		if (ShareSdk.getContext()!=null){
			EventReporter.reportAction(ShareSdk.getContext(), platform.toString().toLowerCase(), "cancel", "",this.platform);
		}
		UMShareListener translator = registry.getActionListener(key);
		if (translator != null) {
			translator.onCancel(platform);
		}
	}
}
