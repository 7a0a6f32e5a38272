/*
 * Connects the registration screen's views to its activity. The constructor looks up three
 * required input views in the source view and stores them on the target's fields, then routes
 * clicks on the go and back buttons to the target's onClick. unbind reverses this by nulling the
 * fields and removing both listeners. It may run only once, since a second call finds target null
 * and throws.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the go button's listener, because the target has no field for
   * this button.
   */
  private View btGoView;

  private View imgBackView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mInput_passwordView = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInput_passwordView'", EditText.class);
    // A required lookup throws if the id is absent from the layout, so a layout change fails here
    // at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.bt_go, "method 'onClick'");
    btGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmailView = null;
    target.mPasswordView = null;
    target.mInput_passwordView = null;

    btGoView.setOnClickListener(null);
    btGoView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
