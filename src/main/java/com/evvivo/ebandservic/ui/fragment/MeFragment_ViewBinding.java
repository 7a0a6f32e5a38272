/*
 * Binds a MeFragment layout's views into the fragment's fields and attaches a listener object to
 * each of six clickable views; unbind undoes both. The constructor looks up every view by id
 * inside source, casts it where the field needs a concrete type, and keeps each clickable view in
 * a private field so unbind can still reach it after the target's fields are nulled. Every
 * listener is built with this binding and the target. Unbind works once only: it nulls target at
 * the end, so a second call throws IllegalStateException.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.RunningCircle;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  private View circleViewClick;

  private View rlAddClick;

  private View itemDeviceClick;

  private View infoClick;

  private View settingClick;

  private View sportGoalClick;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // circleView is both a target field and a click source, so the same View goes into
    // target.circleView and circleViewClick; unbind nulls the field first and clears the listener
    // through the private copy.
    view = Utils.findRequiredView(source, R.id.circleView, "field 'circleView' and method 'onClick'");
    target.circleView = Utils.castView(view, R.id.circleView, "field 'circleView'", RunningCircle.class);
    circleViewClick = view;
    view.setOnClickListener(new MeAvatarClickListener(this,target));
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    // rlAdd and itemDevice follow the same pattern as circleView: a RelativeLayout field that also
    // takes clicks.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    rlAddClick = view;
    view.setOnClickListener(new MeAddDeviceClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_device, "field 'itemDevice' and method 'onClick'");
    target.itemDevice = Utils.castView(view, R.id.item_device, "field 'itemDevice'", RelativeLayout.class);
    itemDeviceClick = view;
    view.setOnClickListener(new MeDeviceClickListener(this,target));
    target.mGoal = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'mGoal'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_left1, "field 'mDeviceName'", TextView.class);
    target.mDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_right1, "field 'mDeviceMac'", TextView.class);
    // tv_info, item_setting and item_sport_goal are click sources only, with no target field, so
    // the private fields are the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onClick'");
    infoClick = view;
    view.setOnClickListener(new MeInfoClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onClick'");
    settingClick = view;
    // The setting and sport-goal items each get their own instance of the same listener class.
    view.setOnClickListener(new MeSettingAndGoalClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_sport_goal, "method 'onClick'");
    sportGoalClick = view;
    view.setOnClickListener(new MeSettingAndGoalClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check turns a repeated unbind into an
    // exception rather than a NullPointerException on the click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleView = null;
    target.tvName = null;
    target.tvStep = null;
    target.tvDis = null;
    target.tvTotal = null;
    target.tvDays = null;
    target.rlAdd = null;
    target.itemDevice = null;
    target.mGoal = null;
    target.mDeviceName = null;
    target.mDeviceMac = null;

    // Removing each listener drops the views' references to the listener objects built with this
    // binding and the target; the private reference is nulled right after.
    circleViewClick.setOnClickListener(null);
    circleViewClick = null;
    rlAddClick.setOnClickListener(null);
    rlAddClick = null;
    itemDeviceClick.setOnClickListener(null);
    itemDeviceClick = null;
    infoClick.setOnClickListener(null);
    infoClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    sportGoalClick.setOnClickListener(null);
    sportGoalClick = null;

    this.target = null;
  }
}
