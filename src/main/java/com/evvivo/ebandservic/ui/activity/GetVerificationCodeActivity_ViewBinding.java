/*
 * Connects GetVerificationCodeActivity to its layout. The constructor resolves the four view
 * fields by id and throws if a view is missing or of the wrong type. Taps on the country label,
 * the go button and the back image go through debouncing listeners to target.onClick. unbind
 * clears the fields and listeners and throws if called a second time.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;

public class GetVerificationCodeActivity_ViewBinding<T extends GetVerificationCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so unbind can detach their listeners; bt_go and img_back have no
   * activity field, so these are the only references to them.
   */
  private View view2131427531;

  private View view2131427526;

  private View view2131427528;

  @UiThread
  public GetVerificationCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", AutoCompleteTextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", AutoCompleteTextView.class);
    // tv_country_code is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'onClick'");
    target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    view2131427528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go, "method 'onClick'");
    view2131427531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131427526 = view;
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
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linear_phone = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_country_code = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131427528.setOnClickListener(null);
    view2131427528 = null;
    view2131427531.setOnClickListener(null);
    view2131427531 = null;
    view2131427526.setOnClickListener(null);
    view2131427526 = null;

    this.target = null;
  }
}
