/*
 * Connects DoNotDisturbActivity to its layout. The constructor looks up each bound field by id in
 * the source view and casts it to the field's type. It attaches debouncing click listeners that
 * forward taps on the row and on the two time rows to target.onClick. unbind undoes both steps and
 * can run only once.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class DoNotDisturbActivity_ViewBinding<T extends DoNotDisturbActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is also how a second unbind is detected.
   */
  protected T target;

  /**
   * Views with click listeners, kept only so unbind can detach them; the two time rows have no
   * field on the activity, so these are the only references to them.
   */
  private View view2131427496;

  private View view2131427519;

  private View view2131427522;

  @UiThread
  public DoNotDisturbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so a layout mismatch fails at bind time instead of as a later
    // null.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    target.img_disturb = Utils.findRequiredViewAsType(source, R.id.img_disturb, "field 'img_disturb'", ImageView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    // rl is both a field and a click target, so it is found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view2131427496 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_disturb_start, "method 'onClick'");
    view2131427519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_disturb_end, "method 'onClick'");
    view2131427522 = view;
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
    // The first unbind ends by clearing target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.img_disturb = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.rl = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view2131427496.setOnClickListener(null);
    view2131427496 = null;
    view2131427519.setOnClickListener(null);
    view2131427519 = null;
    view2131427522.setOnClickListener(null);
    view2131427522 = null;

    this.target = null;
  }
}
