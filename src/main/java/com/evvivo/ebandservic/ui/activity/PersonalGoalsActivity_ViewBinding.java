/*
 * Binds PersonalGoalsActivity to its layout. The top bar and the two goal text views are stored in
 * the activity's fields. Clicks on the step row, the sleep row and the OK button are sent to the
 * activity's onClick. unbind clears the fields, detaches the three listeners and rejects any later
 * call.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class PersonalGoalsActivity_ViewBinding<T extends PersonalGoalsActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can detach their listeners, since the activity keeps no
   * field for the rows or the button.
   */
  private View viewLinearStep;

  private View viewLinearSleep;

  private View viewBtOk;

  @UiThread
  public PersonalGoalsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // Throws, naming tv_step_goals, if the layout lacks this id or the view is not a TextView.
    target.tv_step_goals = Utils.findRequiredViewAsType(source, R.id.tv_step_goals, "field 'tv_step_goals'", TextView.class);
    target.tv_sleep_goals = Utils.findRequiredViewAsType(source, R.id.tv_sleep_goals, "field 'tv_sleep_goals'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_step, "method 'onClick'");
    viewLinearStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_sleep, "method 'onClick'");
    viewLinearSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.tv_step_goals = null;
    target.tv_sleep_goals = null;

    // The listeners are cleared before the view references are dropped; the other order would
    // leave nothing to call setOnClickListener on.
    viewLinearStep.setOnClickListener(null);
    viewLinearStep = null;
    viewLinearSleep.setOnClickListener(null);
    viewLinearSleep = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;

    this.target = null;
  }
}
