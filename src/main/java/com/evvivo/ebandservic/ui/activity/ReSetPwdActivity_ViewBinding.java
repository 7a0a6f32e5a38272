/*
 * Butter Knife binding for ReSetPwdActivity. The constructor fills the four view fields and wires
 * the go and back views to the activity's onClick through debouncing listeners. It keeps those two
 * views so unbind can detach their listeners. unbind nulls the fields and listeners, and it works
 * only once.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;

public class ReSetPwdActivity_ViewBinding<T extends ReSetPwdActivity> implements Unbinder {
	protected T target;

	/**
	 * These views are held only so unbind can remove the click listeners. They are not fields of
	 * the activity.
	 */
	private View btGoView;
	private View imgBackView;

	@UiThread
	public ReSetPwdActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mInput_passwordView = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInput_passwordView'", EditText.class);
		target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", AutoCompleteTextView.class);
		target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
		target.frame_code = Utils.findRequiredViewAsType(source, R.id.frame_code, "field 'frame_code'", FrameLayout.class);

		btGoView = Utils.findRequiredView(source, R.id.bt_go, "method 'onClick'");
		// DebouncingOnClickListener drops a second click that arrives before the main thread runs
		// its posted re-enable. This blocks near-simultaneous taps from starting two reset
		// requests.
		btGoView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickView) {
				target.onClick(clickView);
			}
		});

		imgBackView = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
		imgBackView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickView) {
				target.onClick(clickView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mInput_passwordView = null;
		target.mCode = null;
		target.mPasswordView = null;
		target.frame_code = null;

		// The listeners are removed before the views are dropped, so a late click cannot call
		// onClick on an unbound activity.
		btGoView.setOnClickListener(null);
		btGoView = null;
		imgBackView.setOnClickListener(null);
		imgBackView = null;

		this.target = null;
	}
}
