/*
 * Forwards clicks on a view bound by StepHisFragment_ViewBinding to StepHisFragment.onClick,
 * passing the tapped View unchanged.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StepHisClickListener1 extends DebouncingOnClickListener {
  final StepHisFragment_ViewBinding binding;

  final StepHisFragment fragment;

  StepHisClickListener1(StepHisFragment_ViewBinding binding, StepHisFragment fragment) {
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
