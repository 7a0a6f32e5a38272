package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.RulerView;

/**
 * Binds WeightActivity's top bar, weight text, unit wheel and ruler from the source view into the
 * activity's fields. Unlike the weekday screen it attaches no listeners, because the activity
 * wires the wheel and ruler itself in onCreate. unbind clears those four fields and then target,
 * so a second call throws.
 */
public class WeightActivity_ViewBinding<T extends WeightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeightActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or belongs to a different view type.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.height, "field 'weightValue'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", WheelView.class);
    target.ruler = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'ruler'", RulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.weightValue = null;
    target.unit = null;
    target.ruler = null;

    this.target = null;
  }
}
