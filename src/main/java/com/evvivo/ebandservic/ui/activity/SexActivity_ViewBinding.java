/*
 * Binds SexActivity's top bar and its two sex icons, and sends taps on either icon to the
 * activity's onClick through debouncing listeners. unbind clears the three target fields and both
 * listeners.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class SexActivity_ViewBinding<T extends SexActivity> implements Unbinder {
  protected T target;

  private View manView;

  private View womanView;

  @UiThread
  public SexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    View view;
    // This description names both the field and the method; findRequiredView and castView put it
    // in the exception they throw if the id is missing or the view is not an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.man, "field 'man' and method 'onClick'");
    target.man = Utils.castView(view, R.id.man, "field 'man'", AppCompatImageView.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman, "field 'woman' and method 'onClick'");
    target.woman = Utils.castView(view, R.id.woman, "field 'woman'", AppCompatImageView.class);
    womanView = view;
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
    // target is nulled at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.man = null;
    target.woman = null;

    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;

    this.target = null;
  }
}
