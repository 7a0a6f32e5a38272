/*
 * Fills HomeFragment's nine view fields from its layout and gives each of the six tiles its own
 * click listener, which receives both this binding and the fragment. The constructor binds on the
 * UI thread from the inflated root. unbind reverses both steps once, leaving the fragment with
 * null views.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.RoundProgressView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The six tile views are kept only so unbind can remove their listeners; the fragment holds no
   * field for them.
   */
  private View viewRelatSports;

  private View viewRelatHeart;

  private View viewRelatSleep;

  private View viewRelatTake;

  private View viewRelatTrajectory;

  private View viewRelatBlood;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted field name if the id is
    // absent or of a different type, so every id here must exist in each layout this fragment
    // binds.
    target.home_SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_SwipeRefreshLayout, "field 'home_SwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.home_linear = Utils.findRequiredViewAsType(source, R.id.home_linear, "field 'home_linear'", LinearLayout.class);
    target.home_linear0 = Utils.findRequiredViewAsType(source, R.id.home_linear0, "field 'home_linear0'", LinearLayout.class);
    target.home_linear1 = Utils.findRequiredViewAsType(source, R.id.home_linear1, "field 'home_linear1'", LinearLayout.class);
    target.home_linear2 = Utils.findRequiredViewAsType(source, R.id.home_linear2, "field 'home_linear2'", LinearLayout.class);
    target.home_linear3 = Utils.findRequiredViewAsType(source, R.id.home_linear3, "field 'home_linear3'", LinearLayout.class);
    target.step_RoundProgressView = Utils.findRequiredViewAsType(source, R.id.step_RoundProgressView, "field 'step_RoundProgressView'", RoundProgressView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    // Click-only views are fetched as plain View, and each gets a distinct listener object.
    view = Utils.findRequiredView(source, R.id.relat_sports, "method 'onClick'");
    viewRelatSports = view;
    view.setOnClickListener(new HomeSportsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.relat_heart, "method 'onClick'");
    viewRelatHeart = view;
    view.setOnClickListener(new HomeHeartClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.relat_sleep, "method 'onClick'");
    viewRelatSleep = view;
    view.setOnClickListener(new HomeSleepClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.relat_take, "method 'onClick'");
    viewRelatTake = view;
    view.setOnClickListener(new HomeCameraClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.relat_trajectory, "method 'onClick'");
    viewRelatTrajectory = view;
    view.setOnClickListener(new HomeTrajectoryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.relat_blood, "method 'onClick'");
    viewRelatBlood = view;
    view.setOnClickListener(new HomeBloodClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, since the first call clears target last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_SwipeRefreshLayout = null;
    target.home_linear = null;
    target.home_linear0 = null;
    target.home_linear1 = null;
    target.home_linear2 = null;
    target.home_linear3 = null;
    target.step_RoundProgressView = null;
    target.tvCal = null;
    target.tvDis = null;

    // Removing each listener drops that listener's hold on the binding and fragment before the
    // view reference itself is cleared.
    viewRelatSports.setOnClickListener(null);
    viewRelatSports = null;
    viewRelatHeart.setOnClickListener(null);
    viewRelatHeart = null;
    viewRelatSleep.setOnClickListener(null);
    viewRelatSleep = null;
    viewRelatTake.setOnClickListener(null);
    viewRelatTake = null;
    viewRelatTrajectory.setOnClickListener(null);
    viewRelatTrajectory = null;
    viewRelatBlood.setOnClickListener(null);
    viewRelatBlood = null;

    this.target = null;
  }
}
