/*
 * Wires WheeIViewActivity to its layout for ButterKnife. The constructor looks up the top bar and
 * both wheels in source and writes them into the activity's fields. It fails if any of them is
 * missing or has another type. unbind nulls those fields and clears target.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.wx.wheelview.widget.WheelView;

public class WheeIViewActivity_ViewBinding<T extends WheeIViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WheeIViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.wheelview_h = Utils.findRequiredViewAsType(source, R.id.wheelview_h, "field 'wheelview_h'", WheelView.class);
    target.wheelview_min = Utils.findRequiredViewAsType(source, R.id.wheelview_min, "field 'wheelview_min'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.wheelview_h = null;
    target.wheelview_min = null;

    this.target = null;
  }
}
