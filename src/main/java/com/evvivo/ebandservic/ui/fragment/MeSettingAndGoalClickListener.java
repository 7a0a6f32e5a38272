/*
 * Forwards clicks on a view bound by MeFragment_ViewBinding to MeFragment.onClick, passing the
 * tapped View unchanged to the fragment.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MeSettingAndGoalClickListener extends DebouncingOnClickListener {
  final MeFragment_ViewBinding binding;

  final MeFragment fragment;

  MeSettingAndGoalClickListener(MeFragment_ViewBinding binding, MeFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The debouncing base class calls this only for taps it lets through, so rapid repeats never
   * reach the fragment.
   */
  @Override
  public final void doClick(View view) {
    this.fragment.onClick(view);
    return;
  }
}
