/*
 * Looks up each view by id in source, stores it in the activity's fields, and wires two rows
 * through ButterKnife's debouncing listener. unbind undoes all of it. The constructor must run on
 * the UI thread once the layout holding every listed id is set, because each lookup is required.
 * The two stored row views are kept only so unbind can detach their listeners.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

/**
 * Binds the views of AutomaticDetectionHeartActivity; rl and rl_test_frequency also route their
 * clicks to onClick. unbind must run at most once.
 */
public class AutomaticDetectionHeartActivity_ViewBinding<T extends AutomaticDetectionHeartActivity> implements Unbinder {
  /**
   * Null once unbind has run, and unbind checks it to refuse a second call.
   */
  protected T target;

  private View rlView;

  private View rlTestFrequencyView;

  @UiThread
  public AutomaticDetectionHeartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    target.img_lift = Utils.findRequiredViewAsType(source, R.id.img_lift, "field 'img_lift'", AppCompatImageView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // One lookup serves both the field cast and the click listener, so the view is held in a
    // local.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
    // The debouncing listener ignores a click that comes before the main thread has re-enabled it,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_frequency, "field 'rl_test_frequency' and method 'onClick'");
    target.rl_test_frequency = Utils.castView(view, R.id.rl_test_frequency, "field 'rl_test_frequency'", RelativeLayout.class);
    rlTestFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_test_frequency is bound as a plain View and gets no click listener.
    target.view_test_frequency = Utils.findRequiredView(source, R.id.view_test_frequency, "field 'view_test_frequency'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switch1 = null;
    target.img_lift = null;
    target.tv_minute = null;
    target.mCommonTopBar = null;
    target.rl = null;
    target.rl_test_frequency = null;
    target.view_test_frequency = null;

    // Listeners are cleared before the references are dropped, so the rows no longer hold
    // listeners that capture target.
    rlView.setOnClickListener(null);
    rlView = null;
    rlTestFrequencyView.setOnClickListener(null);
    rlTestFrequencyView = null;

    this.target = null;
  }
}
