/*
 * The constructor copies six views from the inflated layout into SedentaryActivity's fields. It
 * also sets click listeners on three rows and keeps those rows so unbind can detach them. Butter
 * Knife's required lookups throw when an ID is missing or has the wrong type, so a layout change
 * that drops any of these views fails at binding time.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

/**
 * Binds the views of SedentaryActivity; the start, end and repeat rows route their clicks to
 * set(View). unbind must run at most once.
 */
public class SedentaryActivity_ViewBinding<T extends SedentaryActivity> implements Unbinder {
  /**
   * Null once unbind has run; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View startView;

  private View endView;

  private View repeatView;

  @UiThread
  public SedentaryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEnd'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.sedentary_seekbar = Utils.findRequiredViewAsType(source, R.id.sedentary_seekbar, "field 'sedentary_seekbar'", AppCompatSeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_sedentary_start, "method 'set'");
    startView = view;
    // A debounced listener ignores further clicks until its reset has run after the first one, so
    // a double tap calls set once; every row passes its own view so set can tell them apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_sedentary_end, "method 'set'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_sedentary_repeat, "method 'set'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStart = null;
    target.tvEnd = null;
    target.tvRepeat = null;
    target.mCommonTopBar = null;
    target.sedentary_seekbar = null;
    target.tv_progress = null;

    // The listeners are removed so the rows no longer hold the activity after unbinding.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;

    // Setting the target to null last marks the bindings as cleared.
    this.target = null;
  }
}
