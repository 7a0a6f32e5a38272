/*
 * Binds ContactActivity's top bar, OK button and contact row from a root view. Both the button and
 * the row get debounced listeners that forward to target.onClick. unbind clears the fields and
 * both listeners, and refuses a second call.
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
import com.evvivo.ebandservic.ui.widget.ItemLinearLayout;
import com.evvivo.ebandservic.ui.widget.RoundButton;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  private View btOkView;

  private View itemContactView;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    View view;
    // The button and the contact row share one onClick. The activity does not tell them apart and
    // opens the same editor for both.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClick'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", RoundButton.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contact, "field 'item_contact' and method 'onClick'");
    target.item_contact = Utils.castView(view, R.id.item_contact, "field 'item_contact'", ItemLinearLayout.class);
    itemContactView = view;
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
    // target is cleared at the end of unbind, so a repeat call fails here instead of on a null
    // view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.bt_ok = null;
    target.item_contact = null;

    // The listeners are removed through the saved view references, because the target's fields
    // have already been nulled at this point.
    btOkView.setOnClickListener(null);
    btOkView = null;
    itemContactView.setOnClickListener(null);
    itemContactView = null;

    this.target = null;
  }
}
