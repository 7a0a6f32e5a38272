/*
 * Binds StepActivity's six view fields from a view tree and clears them again. The constructor
 * looks up each id in source, checks its type and writes it straight into the target's fields,
 * which therefore cannot be private; a missing view or a wrong type throws at that point. unbind
 * sets every field back to null and drops the target reference, so the activity no longer holds
 * those views.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.RoundProgressStepsView;

public class StepActivity_ViewBinding<T extends StepActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StepActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.home_SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_SwipeRefreshLayout, "field 'home_SwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.step_RoundProgressView = Utils.findRequiredViewAsType(source, R.id.step_RoundProgressView, "field 'step_RoundProgressView'", RoundProgressStepsView.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.home_SwipeRefreshLayout = null;
    target.step_RoundProgressView = null;
    target.tv_step = null;
    target.tv_kcal = null;
    target.tv_km = null;
  }
}
