/*
 * Forwards clicks on a view bound by HeartHisFragment_ViewBinding to HeartHisFragment.onClick,
 * passing the tapped View unchanged to the fragment.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class HeartHisPreviousClickListener extends DebouncingOnClickListener {
  final HeartHisFragment_ViewBinding binding;

  final HeartHisFragment fragment;

  HeartHisPreviousClickListener(HeartHisFragment_ViewBinding binding, HeartHisFragment fragment) {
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
