/*
 * Binds ComingActivity's top bar, switch, clickable row, slider, image and label from a root view
 * into the activity's fields. Only the row gets a debounced click listener, which forwards to
 * target.onClick. unbind nulls every bound field, detaches that listener and clears the target, so
 * a second call throws.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class ComingActivity_ViewBinding<T extends ComingActivity> implements Unbinder {
  protected T target;

  /**
   * This is the only view with a listener here, so it is the only one unbind must detach.
   */
  private View rl1View;

  @UiThread
  public ComingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    View view;
    // Butter Knife throws if the id is missing, so a layout without rl1 fails during binding
    // rather than later in onClick.
    view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.call_seekbar = Utils.findRequiredViewAsType(source, R.id.call_seekbar, "field 'call_seekbar'", AppCompatSeekBar.class);
    target.img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'img_call'", AppCompatImageView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, calling unbind twice always ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.rl1 = null;
    target.call_seekbar = null;
    target.img_call = null;
    target.tv_progress = null;

    // The listener is cleared after the target fields are nulled. rl1View still holds the row, so
    // the activity's null field does not matter here.
    rl1View.setOnClickListener(null);
    rl1View = null;

    this.target = null;
  }
}
