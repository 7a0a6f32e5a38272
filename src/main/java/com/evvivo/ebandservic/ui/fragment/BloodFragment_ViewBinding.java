/*
 * Wires BloodFragment to its layout for ButterKnife. It binds the reading text, test button and
 * circle widget into fields. The test button and both arrows forward clicks to
 * BloodFragment.onClick through DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * clears the fields, detaches the three listeners and nulls target, so calling it twice throws
 * IllegalStateException.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.RoundButton;
import com.evvivo.ebandservic.ui.widget.RunningCircle;

public class BloodFragment_ViewBinding<T extends BloodFragment> implements Unbinder {
  protected T target;

  /**
   * These three references are kept only so unbind can detach the listeners. The arrows have no
   * field in the fragment.
   */
  private View btTestView;
  private View rightView;
  private View leftView;

  @UiThread
  public BloodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", TextView.class);
    View view;
    // The description string is used only in the error message thrown when the layout lacks this
    // view.
    view = Utils.findRequiredView(source, R.id.bt_test, "field 'btTest' and method 'onClick'");
    // castView throws if the view is not a RoundButton, so the layout type must match the field.
    target.btTest = Utils.castView(view, R.id.bt_test, "field 'btTest'", RoundButton.class);
    btTestView = view;

    btTestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RunningCircle.class);
    // iv_right and iv_left are looked up only for their click listeners. No field receives them.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    rightView = view;

    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftView = view;

    leftView.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBlood = null;
    target.btTest = null;
    target.img = null;

    // Removing each listener drops the listener's reference to the fragment along with the view
    // reference.
    btTestView.setOnClickListener(null);
    btTestView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
