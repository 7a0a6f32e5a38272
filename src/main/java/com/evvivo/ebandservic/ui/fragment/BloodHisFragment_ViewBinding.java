/*
 * Wires BloodHisFragment to its layout for ButterKnife. It binds the month label, the right arrow
 * and the chart into fields. Both arrows call BloodHisFragment.onClick through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls the fields, detaches
 * both listeners and clears target, so a second call throws IllegalStateException. Missing views
 * or a wrong view type fail inside the constructor.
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
import com.evvivo.ebandservic.ui.widget.BloodChartView;

public class BloodHisFragment_ViewBinding<T extends BloodHisFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners. The left arrow has no field in the fragment.
   */
  private View ivRightView;
  private View ivLeftView;

  @UiThread
  public BloodHisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // A single lookup serves both as the ivRight field, which the fragment hides and shows, and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
    ivRightView = view;

    ivRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bloodChartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'bloodChartView'", BloodChartView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;

    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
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
    target.bloodChartView = null;

    // Detaching the listeners drops their reference to the fragment before the views are released.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
