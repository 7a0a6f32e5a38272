/*
 * Binds the views of a HeartHisFragment layout into that fragment's fields and attaches click
 * listeners to its two arrow images, then undoes both on unbind. The constructor runs on the UI
 * thread with the inflated layout as source. unbind releases the views and listeners and can run
 * only once.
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
import com.evvivo.ebandservic.ui.widget.HeartChartView;
import com.evvivo.ebandservic.ui.widget.HeartChartView2;
import com.flyco.tablayout.SegmentTabLayout;

public class HeartHisFragment_ViewBinding<T extends HeartHisFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the right arrow; the left arrow's view is
   * kept the same way in the next field.
   */
  private View viewIvRight;

  private View viewIvLeft;

  @UiThread
  public HeartHisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the quoted field, when the
    // layout lacks the id or the view has another type, so a layout change fails here at bind
    // time.
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The right arrow is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new HeartHisNextClickListener(this, target));
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", HeartChartView.class);
    target.chartView2 = Utils.findRequiredViewAsType(source, R.id.chartView2, "field 'chartView2'", HeartChartView2.class);
    target.tv_average_heart = Utils.findRequiredViewAsType(source, R.id.tv_average_heart, "field 'tv_average_heart'", TextView.class);
    target.tv_max_heart = Utils.findRequiredViewAsType(source, R.id.tv_max_heart, "field 'tv_max_heart'", TextView.class);
    target.tv_min_heart = Utils.findRequiredViewAsType(source, R.id.tv_min_heart, "field 'tv_min_heart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // Each listener object receives both this binding and the target fragment.
    view.setOnClickListener(new HeartHisPreviousClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stl = null;
    target.tvTime = null;
    target.ivRight = null;
    target.chartView = null;
    target.chartView2 = null;
    target.tv_average_heart = null;
    target.tv_max_heart = null;
    target.tv_min_heart = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;

    this.target = null;
  }
}
