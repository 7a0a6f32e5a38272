/*
 * Wraps an auth listener for one action. Each callback first forwards to the listener that
 * ListenerRegistry returns for key, skipping a null lookup, and then reports success, fail or
 * cancel through EventReporter.reportShare with the lowercased medium and the platform string.
 * onStart only forwards. On an error that carries a throwable, it also shows
 * ExceptionHelper.ERROR_HINT on the held activity and logs the message.
 */
package com.umeng.socialize.callback;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.net.analytics.EventReporter;
import com.umeng.socialize.utils.ExceptionHelper;
import com.umeng.socialize.utils.ShareSdk;
import com.umeng.socialize.utils.SocializeLog;

import java.util.Map;

final class TrackingListener implements UMAuthListener {
	final ListenerRegistry registry;
	final int key;
	final String platform;
	final Activity activity;

	TrackingListener(ListenerRegistry registry, int key, String platform, Activity activity) {
		this.registry = registry;
		this.key = key;
		this.platform = platform;
		this.activity = activity;
	}

	@Override
	public final void onStart(SHARE_MEDIA shareMedia) {
		UMAuthListener translator = registry.getListener(key);
		if (translator != null) {
			translator.onStart(shareMedia);
		}
	}


	@Override
	public final void onComplete(SHARE_MEDIA shareMedia, int eCode, Map<String, String> stMsg) {
		UMAuthListener translator = registry.getListener(key);
		if (translator != null) {
			translator.onComplete(shareMedia,eCode,stMsg);
		}
		// The report is skipped when no shared context is set; the forwarding above has already
		// happened either way.
		if (ShareSdk.getContext()!=null){
			EventReporter.reportShare(ShareSdk.getContext(), shareMedia.toString().toLowerCase(), "success", "",platform);
		}
	}

	@Override
	public final void onError(SHARE_MEDIA shareMedia, int eCode, Throwable throwable) {

		UMAuthListener translator = registry.getListener(key);
		if (translator != null) {
			translator.onError(shareMedia, eCode, throwable);
		}

		// A null throwable only logs a marker: no message is shown, and by the check below no fail
		// event is reported.
		if(throwable!=null){
			SocializeLog.showMessage(activity, ExceptionHelper.ERROR_HINT);
			SocializeLog.log(throwable.getMessage());
			SocializeLog.log( ExceptionHelper.DOC_HINT + "https://docs.example/CuKXbi?cid=476");
		}else {
			SocializeLog.log("null");
		}


		if (ShareSdk.getContext()!=null && throwable!=null){
			EventReporter.reportShare(ShareSdk.getContext(), shareMedia.toString().toLowerCase(), "fail", throwable.getMessage(), platform);
		}

	}

	@Override
	public final void onCancel(SHARE_MEDIA shareMedia, int eCode) {

		UMAuthListener translator = registry.getListener(key);
		if (translator != null) {
			translator.onCancel(shareMedia, eCode);
		}
		if (ShareSdk.getContext()!=null){
			EventReporter.reportShare(ShareSdk.getContext(), shareMedia.toString().toLowerCase(), "cancel", "",platform);
		}
	}
}
