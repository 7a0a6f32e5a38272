package com.evvivo.ebandservic.util;

import android.app.Activity;
import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.umeng.socialize.b.a_2;
import com.umeng.socialize.n;

/**
 * Only a successful share shows a toast; errors and cancels are ignored.
 */
final class ShareCallback implements n {
	final Activity activity;

	ShareCallback(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Receives the share medium and the error; nothing is done with either.
	 */
	@Override
	public final void a(a_2 shareMedium, Throwable throwable) {
		
	}

	@Override
	public final void b(a_2 shareMedium) {
		com.vise.baseble.e.a_2.c("分享成功");
		Toast.makeText(activity,activity.getString(R.string.umshare_succes),Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void a(a_2 shareMedium) {

	}

	@Override
	public final void onCancel(a_2 shareMedium) {

	}
}
