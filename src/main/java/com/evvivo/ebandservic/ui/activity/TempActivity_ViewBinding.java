/*
 * Fills TempActivity's scale_bar and tv_height fields from source and throws if either view is
 * missing or of another type. unbind sets both back to null and throws if it is called a second
 * time.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.MnScaleBar;

public class TempActivity_ViewBinding<T extends TempActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TempActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.scale_bar = Utils.findRequiredViewAsType(source, R.id.scale_bar, "field 'scale_bar'", MnScaleBar.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scale_bar = null;
    target.tv_height = null;
  }
}
