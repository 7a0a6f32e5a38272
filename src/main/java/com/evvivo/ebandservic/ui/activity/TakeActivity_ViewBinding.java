/*
 * Binds TakeActivity's four view fields, routes clicks on the rl row to target.onClick, and undoes
 * both in unbind. rl is looked up once and used for both the field and the listener. The listener
 * extends DebouncingOnClickListener, which drops rapid repeat clicks. A missing view or a wrong
 * type throws in the constructor.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class TakeActivity_ViewBinding<T extends TakeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's rl field is cleared.
   */
  private View rlClickView;

  @UiThread
  public TakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.rlHint = null;
    target.switch1 = null;
    target.rl = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are now
    // null.
    rlClickView.setOnClickListener(null);
    rlClickView = null;
  }
}
