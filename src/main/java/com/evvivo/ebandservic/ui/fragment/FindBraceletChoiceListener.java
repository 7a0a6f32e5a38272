/*
 * Maps choice 0, 1 or 2 to 5, 10 or 15 calls of BraceletManager.findBracelet(); any other choice
 * makes none. It returns true, so the selection stands.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class FindBraceletChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
  final PlayFragment fragment;

  FindBraceletChoiceListener(PlayFragment playFragment) {
    fragment = playFragment;
  }

  @Override
  public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    int i = 0;
    int count;
    switch (which) {
      case 0:
        count = 5;
        break;
      case 1:
        count = 10;
        break;
      case 2:
        count = 15;
        break;
      default:
        count = 0;
        break;
    }
    // A 100 ms sleep follows each call, so 15 calls hold the calling thread for about 1.5 seconds.
    for (; i < count; i++) {
      com.vise.baseble.BraceletManager.findBracelet();
      try {
       Thread.sleep(100L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    return true;
  }
}
