/*
 * Forwards clicks on a view bound by BloodFragment_ViewBinding to BloodFragment.onClick, passing
 * the tapped View unchanged.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BloodClickListener2 extends DebouncingOnClickListener {
  final BloodFragment_ViewBinding binding;

  final BloodFragment fragment;

  BloodClickListener2(BloodFragment_ViewBinding binding, BloodFragment fragment) {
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
