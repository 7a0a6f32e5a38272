/*
 * Forwards clicks on a view bound by BloodHisFragment_ViewBinding to BloodHisFragment.onClick,
 * passing the tapped View unchanged.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BloodHisClickListener2 extends DebouncingOnClickListener {
  final BloodHisFragment_ViewBinding binding;

  final BloodHisFragment fragment;

  BloodHisClickListener2(BloodHisFragment_ViewBinding binding, BloodHisFragment fragment) {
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
