/*
 * Forwards debounced clicks to the BloodFragment's onClick; the binding is stored alongside the
 * fragment but doClick reads only the fragment.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BloodTestClickListener extends DebouncingOnClickListener {
  final BloodFragment_ViewBinding binding;

  final BloodFragment fragment;

  BloodTestClickListener(BloodFragment_ViewBinding viewBinding, BloodFragment bloodFragment) {
    binding = viewBinding;
    fragment = bloodFragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
