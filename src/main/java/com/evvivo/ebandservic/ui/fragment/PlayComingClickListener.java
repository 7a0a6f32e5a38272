/*
 * Forwards debounced clicks to the PlayFragment's onClick; only the fragment is read, though the
 * binding is stored too.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlayComingClickListener extends DebouncingOnClickListener {
  final PlayFragment_ViewBinding binding;

  final PlayFragment fragment;

  PlayComingClickListener(PlayFragment_ViewBinding viewBinding, PlayFragment playFragment) {
    binding = viewBinding;
    fragment = playFragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
