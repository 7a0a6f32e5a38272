/*
 * Butter Knife binding that fills UpdateActivity's top bar, four text views and two buttons from
 * the layout, and routes taps on both buttons to the activity's single onClick, which switches on
 * the view id. The button views are kept in fields so that unbind can remove their listeners
 * before it nulls everything.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the bracelet button.
   */
  private View braceletOkView;

  private View appOkView;

  @UiThread
  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_app_update = Utils.findRequiredViewAsType(source, R.id.tv_app_update, "field 'tv_app_update'", TextView.class);
    target.tv_bracelet_update = Utils.findRequiredViewAsType(source, R.id.tv_bracelet_update, "field 'tv_bracelet_update'", TextView.class);
    target.tv_bracelet_version = Utils.findRequiredViewAsType(source, R.id.tv_bracelet_version, "field 'tv_bracelet_version'", TextView.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    // The view is looked up once and then cast, so the same object is both assigned to the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_bracelet_ok, "field 'bt_bracelet_ok' and method 'onClick'");
    target.bt_bracelet_ok = Utils.castView(view, R.id.bt_bracelet_ok, "field 'bt_bracelet_ok'", Button.class);
    braceletOkView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not start two downloads or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_app_ok, "field 'bt_app_ok' and method 'onClick'");
    target.bt_app_ok = Utils.castView(view, R.id.bt_app_ok, "field 'bt_app_ok'", Button.class);
    appOkView = view;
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

    target.mCommonTopBar = null;
    target.tv_app_update = null;
    target.tv_bracelet_update = null;
    target.tv_bracelet_version = null;
    target.tv_app_version = null;
    target.bt_bracelet_ok = null;
    target.bt_app_ok = null;

    // Listeners are removed before the views are released, so the buttons no longer hold a
    // reference to the activity.
    braceletOkView.setOnClickListener(null);
    braceletOkView = null;
    appOkView.setOnClickListener(null);
    appOkView = null;

    this.target = null;
  }
}
