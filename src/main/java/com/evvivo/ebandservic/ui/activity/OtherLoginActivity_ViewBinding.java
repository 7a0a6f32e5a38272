/*
 * Connects an OtherLoginActivity to the views of its layout and later disconnects it. The
 * constructor stores the top bar and the Twitter button in the activity's fields, and sends clicks
 * on the Facebook and Line views to the activity's onClick. unbind undoes each of these steps, and
 * it can run only once.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class OtherLoginActivity_ViewBinding<T extends OtherLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener, because the activity has no field
   * for the Facebook view.
   */
  private View viewFacebook;

  private View viewLine;

  @UiThread
  public OtherLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // CommonTopBar; the quoted text names the field in that error.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.mBtnTwitter = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'mBtnTwitter'", TwitterLoginButton.class);
    view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onClick'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line, "method 'onClick'");
    viewLine = view;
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
    // After one unbind, target is null, so a second call throws here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.mBtnTwitter = null;

    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewLine.setOnClickListener(null);
    viewLine = null;

    this.target = null;
  }
}
