/*
 * Binds the bracelet search screen. The constructor stores the required top bar on the target and
 * sends clicks on the search button to target.onClick through a listener that suppresses quick
 * repeated clicks. unbind clears the field and the listener, and it throws if the bindings were
 * already cleared.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;

public class SearchBraceletActivity_ViewBinding<T extends SearchBraceletActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener, because the target has no field for this
   * button.
   */
  private View ibSearchBraceletView;

  @UiThread
  public SearchBraceletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.ib_search_bracelet, "method 'onClick'");
    ibSearchBraceletView = view;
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

    ibSearchBraceletView.setOnClickListener(null);
    ibSearchBraceletView = null;

    this.target = null;
  }
}
