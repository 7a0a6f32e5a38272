/*
 * Shows the record screen's child view for each newly selected tab by passing its position to
 * RecordFragment.showFragment.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.design.widget.TabLayout;

final class RecordTabListener implements TabLayout.OnTabSelectedListener {
  final RecordFragment fragment;

  RecordTabListener(RecordFragment fragment) {
    super();
    this.fragment = fragment;
  }

  /**
   * Empty, so tapping the tab that is already selected does not call showFragment again.
   */
  @Override
  public final void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
  }

  @Override
  public final void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
    this.fragment.showFragment(tab.getPosition());
    return;
  }

  /**
   * Empty; the next onTabSelected call does all the switching.
   */
  @Override
  public final void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
  }
}
