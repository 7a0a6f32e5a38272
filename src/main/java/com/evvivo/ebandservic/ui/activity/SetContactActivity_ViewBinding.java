/*
 * The constructor copies the top bar and the two text fields into SetContactActivity and sends
 * debounced bt_pick clicks to its onClick. Required lookups throw when a view is missing from the
 * layout, so such a layout change fails as soon as binding runs.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

/**
 * Binds the views of SetContactActivity; bt_pick routes its clicks to onClick. unbind must run at
 * most once.
 */
public class SetContactActivity_ViewBinding<T extends SetContactActivity> implements Unbinder {
  protected T target;

  private View btPickView;

  @UiThread
  public SetContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    // The pick button is kept in a field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_pick, "method 'onClick'");
    btPickView = view;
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
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.et_name = null;
    target.et_number = null;

    // Removing the listener stops the button from holding the activity once unbound.
    btPickView.setOnClickListener(null);
    btPickView = null;

    // Clearing the target last marks the binding as released.
    this.target = null;
  }
}
