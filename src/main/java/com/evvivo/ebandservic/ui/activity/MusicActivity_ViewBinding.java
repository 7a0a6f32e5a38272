/*
 * Binds MusicActivity's four view fields from source and makes rl forward debounced clicks to
 * target.onClick. unbind nulls those fields, removes rl's listener and clears target, so it can
 * run only once.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class MusicActivity_ViewBinding<T extends MusicActivity> implements Unbinder {
  protected T target;

  private View viewRl;

  @UiThread
  public MusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    // rl is fetched as a plain View so the same instance can be cast into the field and kept in
    // viewRl for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_music = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'img_music'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when a previous unbind has cleared target, before the by-then-null viewRl is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.switch1 = null;
    target.rl = null;
    target.img_music = null;

    viewRl.setOnClickListener(null);
    viewRl = null;

    this.target = null;
  }
}
