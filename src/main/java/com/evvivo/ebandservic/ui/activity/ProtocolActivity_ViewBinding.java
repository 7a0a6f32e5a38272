/*
 * Butter Knife binding for ProtocolActivity. The constructor finds the top bar, web view and
 * progress bar in the source view and writes them into the activity's package-visible fields.
 * unbind clears those fields so the views can be released.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ProtocolActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type, and
		// names the field in the message.
		target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
		target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mCommonTopBar = null;
		target.webView = null;
		target.pb = null;

		this.target = null;
	}
}
