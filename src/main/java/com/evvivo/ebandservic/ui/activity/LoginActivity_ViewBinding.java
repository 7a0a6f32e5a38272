/*
 * Fills three fields and gives each of the eight click ids its own debouncing listener. Each view
 * is kept in clickViews at the same index as its id, so unbind can detach them all. unbind nulls
 * the fields and listeners, then target.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * Binds LoginActivity's two input fields and Twitter button, and routes its eight click targets
 * to target.onClick, which tells them apart by view id.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * This order sets each view's index in clickViews. A new click target needs its id added here,
   * and the layout must contain it, since each lookup is required.
   */
  private static final int[] CLICK_IDS = {R.id.bt_go, R.id.tv_forget, R.id.tv_register, R.id.wechat,
      R.id.qq, R.id.weibo, R.id.facebook, R.id.other};

  protected T target;

  /**
   * Same length as CLICK_IDS and fully filled by the constructor, so unbind meets no null entries.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mBtnTwitter = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'mBtnTwitter'", TwitterLoginButton.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The error text names only the method, since these views are not stored in activity fields.
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Each listener passes the clicked view on, and onClick tells the eight targets apart by
          // id.
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmailView = null;
    target.mPasswordView = null;
    target.mBtnTwitter = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    this.target = null;
  }
}
