/*
 * Connects a SleepHisFragment to the views of its inflated layout. The constructor looks up each
 * id in source and stores the typed view in the fragment's matching field, and unbind later nulls
 * those same fields. The two must run in that order, once each, and the fragment is held in target
 * between them.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.SleepHistogramsView;
import com.flyco.tablayout.SegmentTabLayout;

public class SleepHisFragment_ViewBinding<T extends SleepHisFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread with source already holding every listed id; the fragment's fields
   * are usable only after this returns.
   */
  @UiThread
  public SleepHisFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not the requested class, and the
    // quoted text names the field in that error. A layout change that drops or retypes one of
    // these views therefore fails here, at bind time.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_day_count_sleep = Utils.findRequiredViewAsType(source, R.id.tv_day_count_sleep, "field 'tv_day_count_sleep'", TextView.class);
    target.tv_day_deep_sleep = Utils.findRequiredViewAsType(source, R.id.tv_day_deep_sleep, "field 'tv_day_deep_sleep'", TextView.class);
    target.tv_day_light_sleep = Utils.findRequiredViewAsType(source, R.id.tv_day_light_sleep, "field 'tv_day_light_sleep'", TextView.class);
    target.tv_day_wake_up = Utils.findRequiredViewAsType(source, R.id.tv_day_wake_up, "field 'tv_day_wake_up'", TextView.class);
    target.tv_count_sleep = Utils.findRequiredViewAsType(source, R.id.tv_count_sleep, "field 'tv_count_sleep'", TextView.class);
    target.tv_count_deep_sleep = Utils.findRequiredViewAsType(source, R.id.tv_count_deep_sleep, "field 'tv_count_deep_sleep'", TextView.class);
    target.tv_count_light_sleep = Utils.findRequiredViewAsType(source, R.id.tv_count_light_sleep, "field 'tv_count_light_sleep'", TextView.class);
    target.tv_count_wake_up = Utils.findRequiredViewAsType(source, R.id.tv_count_wake_up, "field 'tv_count_wake_up'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SleepHistogramsView.class);
    target.tv_weekly_sleep = Utils.findRequiredViewAsType(source, R.id.tv_weekly_sleep, "field 'tv_weekly_sleep'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tv_day_count_sleep = null;
    target.tv_day_deep_sleep = null;
    target.tv_day_light_sleep = null;
    target.tv_day_wake_up = null;
    target.tv_count_sleep = null;
    target.tv_count_deep_sleep = null;
    target.tv_count_light_sleep = null;
    target.tv_count_wake_up = null;
    target.sv = null;
    target.tv_weekly_sleep = null;
    target.ivRight = null;
    target.stl = null;

    // Clearing target last lets the null check above catch any later call.
    this.target = null;
  }
}
