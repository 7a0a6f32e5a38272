/*
 * Binds HeartActivity's toolbar, progress view and start button from the layout and sends taps on
 * the start button through a debouncing listener to target.onClick. unbind nulls those fields,
 * removes the listener and refuses a second call.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.HeartRoundProgressView;
import com.evvivo.ebandservic.ui.widget.RoundButton;

public class HeartActivity_ViewBinding<T extends HeartActivity> implements Unbinder {
  protected T target;

  /**
   * The start button held again here so unbind can detach its listener after the field on the
   * activity has been cleared.
   */
  private View view2131427534;

  @UiThread
  public HeartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRoundProgressView = Utils.findRequiredViewAsType(source, R.id.RoundProgressView, "field 'mRoundProgressView'", HeartRoundProgressView.class);
    // bt_start is both a field and a click target, so one lookup is cast for the field and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'onClick'");
    target.bt_start = Utils.castView(view, R.id.bt_start, "field 'bt_start'", RoundButton.class);
    view2131427534 = view;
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mRoundProgressView = null;
    target.bt_start = null;

    view2131427534.setOnClickListener(null);
    view2131427534 = null;

    this.target = null;
  }
}
