/*
 * Passes the chosen index straight to BraceletManager.setRaiseWristMode and returns true so the
 * dialog keeps the selection.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class RaiseWristModeSettingListener implements MaterialDialog.ListCallbackSingleChoice {
  final PlayFragment fragment;

  RaiseWristModeSettingListener(PlayFragment playFragment) {
    fragment = playFragment;
  }

  @Override
  public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    com.vise.baseble.BraceletManager.setRaiseWristMode(which);
    return true;
  }
}
