/*
 * Acts on the device dialog's single choice: item 0 forgets the saved bracelet and resets the
 * device view, while any other item unbinds a connected bracelet.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;

final class MeChangeDeviceChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
  final MeFragment fragment;

  MeChangeDeviceChoiceListener(MeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    // Both stored fields are cleared before the disconnect, so the address and name are gone even
    // when no bracelet is connected.
    if (which == 0) {
      UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_address", null);
      UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_name", null);
      if (MeFragment.checkConnected(this.fragment)) {
        com.vise.baseble.BraceletManager.disconnect();
      }
      this.fragment.resetDevice();
    } else {
      // The saved address and name are kept here, and nothing happens when no bracelet is
      // connected.
      if (MeFragment.checkConnected(this.fragment)) {
        com.vise.baseble.BraceletManager.unbind();
      }
    }
    // Returning true lets the dialog accept the choice.
    return true;
  }
}
