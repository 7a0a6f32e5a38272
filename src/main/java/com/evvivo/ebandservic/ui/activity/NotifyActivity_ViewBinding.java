/*
 * Binds NotifyActivity's four view fields from source, and rl also forwards debounced clicks to
 * target.onClick, which switches on the view id. unbind reverses this once by nulling the fields,
 * detaching rl's listener and clearing target.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class NotifyActivity_ViewBinding<T extends NotifyActivity> implements Unbinder {
  protected T target;

  private View viewRl;

  @UiThread
  public NotifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    // Looked up once as a View, so the same object serves as the rl field and as viewRl for
    // removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here avoids calling setOnClickListener on
    // the nulled viewRl.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.rl = null;
    target.rlv = null;

    viewRl.setOnClickListener(null);
    viewRl = null;

    this.target = null;
  }
}
