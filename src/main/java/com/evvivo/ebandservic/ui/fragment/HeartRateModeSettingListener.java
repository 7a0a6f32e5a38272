/*
 * Passes the chosen index to BraceletManager.setHeartRateMode and returns true so the dialog keeps
 * the selection.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class HeartRateModeSettingListener implements MaterialDialog.ListCallbackSingleChoice {
  final PlayFragment fragment;

  HeartRateModeSettingListener(PlayFragment playFragment) {
    fragment = playFragment;
  }

  @Override
  public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    com.vise.baseble.BraceletManager.setHeartRateMode(which);
    return true;
  }
}
