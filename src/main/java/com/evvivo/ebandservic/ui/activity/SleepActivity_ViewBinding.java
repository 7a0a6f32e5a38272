/*
 * Binds five views of SleepActivity by id from source: a toolbar, a SleepRoundView and three
 * TextViews for deep, light and wake time. No click handling is set up. Each lookup throws if its
 * id is missing or its view has another type, and unbind nulls the five fields.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.SleepRoundView;

public class SleepActivity_ViewBinding<T extends SleepActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SleepActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSleepRoundView = Utils.findRequiredViewAsType(source, R.id.SleepRoundView, "field 'mSleepRoundView'", SleepRoundView.class);
    target.tv_deep_time = Utils.findRequiredViewAsType(source, R.id.tv_deep_time, "field 'tv_deep_time'", TextView.class);
    target.tv_light_time = Utils.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tv_light_time'", TextView.class);
    target.tv_wake_time = Utils.findRequiredViewAsType(source, R.id.tv_wake_time, "field 'tv_wake_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mSleepRoundView = null;
    target.tv_deep_time = null;
    target.tv_light_time = null;
    target.tv_wake_time = null;

    // Nulling target makes a later unbind fail the check above instead of clearing the fields
    // twice.
    this.target = null;
  }
}
