/*
 * Receives share outcomes for CommonUtils.shareScreenshot, keeping the activity given at
 * construction. Errors, starts and cancels do nothing. A successful result logs and shows a short
 * toast.
 */
package com.evvivo.ebandservic.util;

import android.app.Activity;
import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.UMShareListener;

final class ShareCallback implements UMShareListener {
	final Activity activity;

	ShareCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(SHARE_MEDIA shareMedium, Throwable throwable) {
		
	}

	@Override
	public final void onResult(SHARE_MEDIA shareMedium) {
		com.vise.baseble.util.LogUtil.log("分享成功");
		// The activity serves both as the toast context and as the source of the success text.
		Toast.makeText(activity,activity.getString(R.string.umshare_succes),Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onStart(SHARE_MEDIA shareMedium) {

	}

	@Override
	public final void onCancel(SHARE_MEDIA shareMedium) {

	}
}
