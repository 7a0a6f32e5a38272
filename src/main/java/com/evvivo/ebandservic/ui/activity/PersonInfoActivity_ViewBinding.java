/*
 * Wires a PersonInfoActivity to its layout. Seven views (the picture and six items) are stored in
 * activity fields and are also made clickable. The top bar is only stored, and the OK button is
 * only made clickable. Every click goes to the activity's single onClick, which must tell the
 * sources apart by view id. The private view fields keep their own references so unbind can detach
 * the listeners after the activity fields are set to null. After unbind, this binding holds
 * nothing, and a second call throws.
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
import com.evvivo.ebandservic.ui.widget.RunningCircle;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * There is one field per clickable view. bt_ok has no activity field, so viewBtOk is its only
   * reference in this class.
   */
  private View viewImg;

  private View viewItemName;

  private View viewItemSex;

  private View viewItemBirth;

  private View viewItemHeight;

  private View viewItemWeight;

  private View viewItemUnit;

  private View viewBtOk;

  @UiThread
  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and then used for both the field and the listener. castView
    // throws, naming the field, if the view with id img is not a RunningCircle.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", RunningCircle.class);
    viewImg = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_name, "field 'itemName' and method 'onClick'");
    target.itemName = Utils.castView(view, R.id.item_name, "field 'itemName'", ItemLinearLayout.class);
    viewItemName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sex, "field 'itemSex' and method 'onClick'");
    target.itemSex = Utils.castView(view, R.id.item_sex, "field 'itemSex'", ItemLinearLayout.class);
    viewItemSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birth, "field 'itemBirth' and method 'onClick'");
    target.itemBirth = Utils.castView(view, R.id.item_birth, "field 'itemBirth'", ItemLinearLayout.class);
    viewItemBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_height, "field 'itemHeight' and method 'onClick'");
    target.itemHeight = Utils.castView(view, R.id.item_height, "field 'itemHeight'", ItemLinearLayout.class);
    viewItemHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_weight, "field 'itemWeight' and method 'onClick'");
    target.itemWeight = Utils.castView(view, R.id.item_weight, "field 'itemWeight'", ItemLinearLayout.class);
    viewItemWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This field is named item_unit, unlike its camelCase neighbours, and the description string
    // uses that same name.
    view = Utils.findRequiredView(source, R.id.item_unit, "field 'item_unit' and method 'onClick'");
    target.item_unit = Utils.castView(view, R.id.item_unit, "field 'item_unit'", ItemLinearLayout.class);
    viewItemUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If this lookup throws, the item fields assigned above stay set on the activity.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    viewBtOk = view;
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
    // A second unbind finds target null and throws before it dereferences any stored view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.itemName = null;
    target.itemSex = null;
    target.itemBirth = null;
    target.itemHeight = null;
    target.itemWeight = null;
    target.item_unit = null;
    target.mCommonTopBar = null;

    // Listeners are removed through the stored views because the activity fields were just set to
    // null and bt_ok never had one.
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewItemName.setOnClickListener(null);
    viewItemName = null;
    viewItemSex.setOnClickListener(null);
    viewItemSex = null;
    viewItemBirth.setOnClickListener(null);
    viewItemBirth = null;
    viewItemHeight.setOnClickListener(null);
    viewItemHeight = null;
    viewItemWeight.setOnClickListener(null);
    viewItemWeight = null;
    viewItemUnit.setOnClickListener(null);
    viewItemUnit = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;

    this.target = null;
  }
}
