/*
 * Connects MainActivity's view fields and click handling to an inflated view tree. The constructor
 * looks up each view by resource id under source and casts it into a field of target. It also
 * attaches debouncing click listeners to six views, and all of them call target.onClick. The views
 * that carry listeners are kept in private fields so unbind can detach those listeners, then null
 * every bound field and the target reference. The constructor must run on the UI thread once
 * source contains these ids, and unbind may run only once.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.BottomNavigationViewEx;
import com.flyco.tablayout.SegmentTabLayout;

/**
 * The type parameter lets a subclass of MainActivity reuse this binding; target is the only link
 * back to the activity and becomes null once unbind has run, which is how a second unbind is
 * detected.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the view for bt_right; it and the five view fields below exist only so unbind can remove
   * the listeners, each of which captures target.
   */
  private View viewBtRight;

  private View viewLinearHome;

  private View viewLinearRecord;

  private View viewLinearSettings;

  private View viewLinearMy;

  private View viewBtLeft;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view is not of the given class, so a layout change fails here rather than
    // later with a null field.
    target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve, "field 'bnve'", BottomNavigationViewEx.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'img_home'", AppCompatImageView.class);
    target.img_record = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'img_record'", AppCompatImageView.class);
    target.img_settings = Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'img_settings'", AppCompatImageView.class);
    target.img_my = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'img_my'", AppCompatImageView.class);
    target.linear_data = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linear_data'", LinearLayout.class);
    target.img_bt_right = Utils.findRequiredViewAsType(source, R.id.img_bt_right, "field 'img_bt_right'", AppCompatImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.linear_date = Utils.findRequiredViewAsType(source, R.id.linear_date, "field 'linear_date'", LinearLayout.class);
    // bt_right is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and the uncast view receives the listener.
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'bt_right' and method 'onClick'");
    target.bt_right = Utils.castView(view, R.id.bt_right, "field 'bt_right'", AppCompatImageView.class);
    viewBtRight = view;
    // Every listener forwards only the clicked view, so target.onClick must tell the six sources
    // apart by id; the debouncing base class drops a second click that arrives before it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.linear_btn = Utils.findRequiredViewAsType(source, R.id.linear_btn, "field 'linear_btn'", LinearLayout.class);
    target.btn_week = Utils.findRequiredViewAsType(source, R.id.btn_week, "field 'btn_week'", Button.class);
    target.btn_month = Utils.findRequiredViewAsType(source, R.id.btn_month, "field 'btn_month'", Button.class);
    target.btn_year = Utils.findRequiredViewAsType(source, R.id.btn_year, "field 'btn_year'", Button.class);
    target.img_signal = Utils.findRequiredViewAsType(source, R.id.img_signal, "field 'img_signal'", AppCompatImageView.class);
    // The five remaining click sources are not fields of target, so their description strings name
    // only the method, for the error message.
    view = Utils.findRequiredView(source, R.id.linear_home, "method 'onClick'");
    viewLinearHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_record, "method 'onClick'");
    viewLinearRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_settings, "method 'onClick'");
    viewLinearSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my, "method 'onClick'");
    viewLinearMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_left, "method 'onClick'");
    viewBtLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first because the listener fields below are already null after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bnve = null;
    target.toolbar = null;
    target.img_home = null;
    target.img_record = null;
    target.img_settings = null;
    target.img_my = null;
    target.linear_data = null;
    target.img_bt_right = null;
    target.tv_date = null;
    target.linear_date = null;
    target.bt_right = null;
    target.stl = null;
    target.linear_btn = null;
    target.btn_week = null;
    target.btn_month = null;
    target.btn_year = null;
    target.img_signal = null;

    // Each anonymous listener holds target, so leaving them set would keep the activity reachable
    // from its views.
    viewBtRight.setOnClickListener(null);
    viewBtRight = null;
    viewLinearHome.setOnClickListener(null);
    viewLinearHome = null;
    viewLinearRecord.setOnClickListener(null);
    viewLinearRecord = null;
    viewLinearSettings.setOnClickListener(null);
    viewLinearSettings = null;
    viewLinearMy.setOnClickListener(null);
    viewLinearMy = null;
    viewBtLeft.setOnClickListener(null);
    viewBtLeft = null;

    this.target = null;
  }
}
