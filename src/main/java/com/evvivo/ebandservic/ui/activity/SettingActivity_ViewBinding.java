/*
 * Wires a settings screen's views into a SettingActivity target and sends clicks on six rows to
 * its single onClick(View). The constructor looks up each view by id in source, stores the top bar
 * and two rows on the target, keeps its own references to all six clickable views and puts a
 * debouncing listener on each. unbind then clears those same fields and listeners, and a second
 * call throws IllegalStateException.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View itemUnitView;

  private View itemContactView;

  private View updateView;

  private View otaView;

  private View aboutView;

  private View quitView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    View view;
    // findRequiredView throws if the id is absent from source, so all six rows must exist in the
    // layout; castView also checks the type of rows stored on the target.
    view = Utils.findRequiredView(source, R.id.item_unit, "field 'itemUnit' and method 'onClick'");
    target.itemUnit = Utils.castView(view, R.id.item_unit, "field 'itemUnit'", ItemLinearLayout.class);
    itemUnitView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap calls onClick once; onClick tells the rows apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contact, "field 'itemContact' and method 'onClick'");
    target.itemContact = Utils.castView(view, R.id.item_contact, "field 'itemContact'", ItemLinearLayout.class);
    itemContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The update, OTA, about and quit rows have no target field, so this private reference is the
    // only handle unbind has to detach their listeners.
    view = Utils.findRequiredView(source, R.id.item_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ota, "method 'onClick'");
    otaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_quit, "method 'onClick'");
    quitView = view;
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

    target.mCommonTopBar = null;
    target.itemUnit = null;
    target.itemContact = null;

    itemUnitView.setOnClickListener(null);
    itemUnitView = null;
    itemContactView.setOnClickListener(null);
    itemContactView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    otaView.setOnClickListener(null);
    otaView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    quitView.setOnClickListener(null);
    quitView = null;

    // Nulling target last makes a repeated unbind fail the check above.
    this.target = null;
  }
}
