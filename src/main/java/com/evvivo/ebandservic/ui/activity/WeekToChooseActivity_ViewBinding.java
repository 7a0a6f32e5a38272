/*
 * Connects WeekToChooseActivity to its layout. The constructor looks up the top bar and the seven
 * day images in the source view, stores them in the activity's fields, and routes clicks on each
 * image to the activity's onClick. Each clickable view is also kept in a private field, so unbind
 * can detach its listener after the activity's fields have been cleared. The constructor runs once
 * after the layout exists; unbind reverses it and may be called only once.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class WeekToChooseActivity_ViewBinding<T extends WeekToChooseActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Held separately from target.img_week1 because unbind nulls the target fields before it clears
   * the listeners.
   */
  private View week1ClickView;

  private View week2ClickView;

  private View week3ClickView;

  private View week4ClickView;

  private View week5ClickView;

  private View week6ClickView;

  private View week7ClickView;

  @UiThread
  public WeekToChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // CommonTopBar; the quoted text names the field in that error.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // The same view is both stored and given a click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.img_week1, "field 'img_week1' and method 'onClick'");
    target.img_week1 = Utils.castView(view, R.id.img_week1, "field 'img_week1'", ImageView.class);
    week1ClickView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a posted reset runs
    // on the main thread; p0 is the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week2, "field 'img_week2' and method 'onClick'");
    target.img_week2 = Utils.castView(view, R.id.img_week2, "field 'img_week2'", ImageView.class);
    week2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week3, "field 'img_week3' and method 'onClick'");
    target.img_week3 = Utils.castView(view, R.id.img_week3, "field 'img_week3'", ImageView.class);
    week3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week4, "field 'img_week4' and method 'onClick'");
    target.img_week4 = Utils.castView(view, R.id.img_week4, "field 'img_week4'", ImageView.class);
    week4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week5, "field 'img_week5' and method 'onClick'");
    target.img_week5 = Utils.castView(view, R.id.img_week5, "field 'img_week5'", ImageView.class);
    week5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week6, "field 'img_week6' and method 'onClick'");
    target.img_week6 = Utils.castView(view, R.id.img_week6, "field 'img_week6'", ImageView.class);
    week6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_week7, "field 'img_week7' and method 'onClick'");
    target.img_week7 = Utils.castView(view, R.id.img_week7, "field 'img_week7'", ImageView.class);
    week7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call finds target null and fails instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.img_week1 = null;
    target.img_week2 = null;
    target.img_week3 = null;
    target.img_week4 = null;
    target.img_week5 = null;
    target.img_week6 = null;
    target.img_week7 = null;

    // Removing each listener drops the anonymous handler, which holds the activity, so the views
    // no longer reference it.
    week1ClickView.setOnClickListener(null);
    week1ClickView = null;
    week2ClickView.setOnClickListener(null);
    week2ClickView = null;
    week3ClickView.setOnClickListener(null);
    week3ClickView = null;
    week4ClickView.setOnClickListener(null);
    week4ClickView = null;
    week5ClickView.setOnClickListener(null);
    week5ClickView = null;
    week6ClickView.setOnClickListener(null);
    week6ClickView = null;
    week7ClickView.setOnClickListener(null);
    week7ClickView = null;

    // Clearing target last marks the binding as used up.
    this.target = null;
  }
}
