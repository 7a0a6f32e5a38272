/*
 * Fills the activity's four view fields from source and wires the rl row through ButterKnife's
 * debouncing listener, so a quick repeat tap reaches onClick once. The constructor must run on the
 * UI thread after the layout is set. unbind nulls the fields and detaches the listener.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

/**
 * Binds the views of LiftTheWristActivity; rl routes its clicks to onClick. unbind must run at
 * most once.
 */
public class LiftTheWristActivity_ViewBinding<T extends LiftTheWristActivity> implements Unbinder {
  /**
   * Cleared by unbind, and a null here makes a second call throw.
   */
  protected T target;

  private View rlView;

  @UiThread
  public LiftTheWristActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    target.img_lift = Utils.findRequiredViewAsType(source, R.id.img_lift, "field 'img_lift'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    // Kept only so unbind can remove the listener.
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.img_lift = null;
    target.rl = null;

    // Detaching the listener stops the row from holding a listener that captures target.
    rlView.setOnClickListener(null);
    rlView = null;

    this.target = null;
  }
}
