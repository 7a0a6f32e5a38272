/*
 * Binds AlarmSetActivity's annotated fields to views in the source layout and routes clicks on rl2
 * and rl3 to its set method through debouncing listeners. The two clickable views are kept so
 * unbind can remove their listeners. unbind clears every bound field and the target, and calling
 * it again throws IllegalStateException.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.wx.wheelview.widget.WheelView;

public class AlarmSetActivity_ViewBinding<T extends AlarmSetActivity> implements Unbinder {
  protected T target;

  private View view2131427616;

  private View view2131427618;

  @UiThread
  public AlarmSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error.
    target.wheelview_h = Utils.findRequiredViewAsType(source, R.id.wheelview_h, "field 'wheelview_h'", WheelView.class);
    target.wheelview_min = Utils.findRequiredViewAsType(source, R.id.wheelview_min, "field 'wheelview_min'", WheelView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.rl2, "method 'set'");
    view2131427616 = view;
    // The debouncing listener ignores clicks that follow too closely on one already handled, so
    // set does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'set'");
    view2131427618 = view;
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
    // Copied into a local so the null check and the field clearing use one reference before
    // this.target is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelview_h = null;
    target.wheelview_min = null;
    target.tv_time = null;
    target.tvRepeat = null;
    target.et_remark = null;
    target.mCommonTopBar = null;

    view2131427616.setOnClickListener(null);
    view2131427616 = null;
    view2131427618.setOnClickListener(null);
    view2131427618 = null;

    this.target = null;
  }
}
