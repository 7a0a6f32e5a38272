/*
 * Connects a StepHisFragment to its layout. It stores typed views in the fragment's fields and
 * routes clicks on iv_right and iv_left to the fragment's onClick. unbind clears both the fields
 * and those click listeners. The two clickable views are also kept in this binder's own fields,
 * because unbind must reach them after the fragment's references are gone.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.StepHistogramView;
import com.flyco.tablayout.SegmentTabLayout;

public class StepHisFragment_ViewBinding<T extends StepHisFragment> implements Unbinder {
  protected T target;

  /**
   * The same view as target.ivRight, kept so unbind can detach its listener after nulling that
   * field.
   */
  private View ivRightClickListenerView;

  /**
   * iv_left has no field in the fragment, so this is the binder's only handle on it.
   */
  private View leftClickListenerView;

  @UiThread
  public StepHisFragment_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Found once and used twice, as the ivRight field and as a click source, so the lookup message
    // names both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
    ivRightClickListenerView = view;
    // The debouncing base ignores further clicks on any such listener until the main thread runs
    // the re-enable it posts, so taps landing together count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      target.onClick(p0);
      }
    });
    target.hv = Utils.findRequiredViewAsType(source, R.id.hv, "field 'hv'", StepHistogramView.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.tv_day_step = Utils.findRequiredViewAsType(source, R.id.tv_day_step, "field 'tv_day_step'", TextView.class);
    target.tv_day_km = Utils.findRequiredViewAsType(source, R.id.tv_day_km, "field 'tv_day_km'", TextView.class);
    target.tv_day_kcal = Utils.findRequiredViewAsType(source, R.id.tv_day_kcal, "field 'tv_day_kcal'", TextView.class);
    target.tv_count_step = Utils.findRequiredViewAsType(source, R.id.tv_count_step, "field 'tv_count_step'", TextView.class);
    target.tv_count_km = Utils.findRequiredViewAsType(source, R.id.tv_count_km, "field 'tv_count_km'", TextView.class);
    target.tv_count_kcal = Utils.findRequiredViewAsType(source, R.id.tv_count_kcal, "field 'tv_count_kcal'", TextView.class);
    target.tv_weekly = Utils.findRequiredViewAsType(source, R.id.tv_weekly, "field 'tv_weekly'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftClickListenerView = view;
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

    target.tvTime = null;
    target.ivRight = null;
    target.hv = null;
    target.stl = null;
    target.tv_day_step = null;
    target.tv_day_km = null;
    target.tv_day_kcal = null;
    target.tv_count_step = null;
    target.tv_count_km = null;
    target.tv_count_kcal = null;
    target.tv_weekly = null;

    // Listeners are removed before the views are dropped, so those views no longer call into a
    // fragment whose binding is cleared.
    ivRightClickListenerView.setOnClickListener(null);
    ivRightClickListenerView = null;
    leftClickListenerView.setOnClickListener(null);
    leftClickListenerView = null;

    this.target = null;
  }
}
