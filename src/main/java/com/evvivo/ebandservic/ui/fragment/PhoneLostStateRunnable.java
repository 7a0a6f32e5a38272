/*
 * Sets the fragment's phoneLostState text to the open or not-open string. The first cached user's
 * MOBILE_ANTI_LOST decides which: only true, case ignored, shows open.
 */
package com.evvivo.ebandservic.ui.fragment;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;

final class PhoneLostStateRunnable implements Runnable {
  final PhoneLostChoiceListener listener;

  PhoneLostStateRunnable(PhoneLostChoiceListener dialogClickListener) {
    listener = dialogClickListener;
  }

  @Override
  public final void run() {
    listener.fragment.phoneLostState.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getMOBILE_ANTI_LOST()) ? listener.fragment.context.getString(R.string.frag_me_open) : listener.fragment.context.getString(R.string.frag_me_no_open));
  }
}
