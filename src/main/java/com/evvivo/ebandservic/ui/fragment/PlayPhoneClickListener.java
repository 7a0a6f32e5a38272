/*
 * Forwards clicks on a view bound by PlayFragment_ViewBinding to PlayFragment.onClick, passing the
 * tapped View unchanged.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlayPhoneClickListener extends DebouncingOnClickListener {
  final PlayFragment_ViewBinding binding;

  final PlayFragment fragment;

  PlayPhoneClickListener(PlayFragment_ViewBinding binding, PlayFragment fragment) {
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
