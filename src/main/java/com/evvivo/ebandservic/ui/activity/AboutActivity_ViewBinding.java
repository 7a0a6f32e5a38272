/*
 * Binds AboutActivity's views. The constructor puts the required top bar into mCommonTopBar and
 * sends clicks on the protocol item through a debouncing listener to target.onClick. unbind undoes
 * each step and drops the target, so a second call finds it null and throws IllegalStateException.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131427482;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.item_protocol, "method 'onClick'");
    view2131427482 = view;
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

    // Removing the listener stops the held view from calling onClick on an activity whose bindings
    // are cleared.
    view2131427482.setOnClickListener(null);
    view2131427482 = null;

    this.target = null;
  }
}
