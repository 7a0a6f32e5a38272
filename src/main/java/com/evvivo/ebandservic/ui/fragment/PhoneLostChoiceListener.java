/*
 * Applies the anti-lost choice from a dialog button, then refreshes its label after a delay
 * through PhoneLostStateRunnable.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;

final class PhoneLostChoiceListener implements MaterialDialog.SingleButtonCallback {
  final PlayFragment fragment;

  PhoneLostChoiceListener(PlayFragment playFragment) {
    fragment = playFragment;
  }

  @Override
  public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    // Read before any update, so each branch writes only when the stored value actually changes.
    boolean antiLostEnabled = Boolean.parseBoolean(AppState.cachedUsers.get(0).getMOBILE_ANTI_LOST());
    // MaterialDialogs orders DialogAction as positive, neutral, negative: 0 turns the setting on,
    // 2 turns it off, and neutral does nothing. Each write stores true or false under
    // mobile_anti_lost and passes openLost or closeLost to org.greenrobot.eventbus.EventBus.getDefault().post.
    int i = which.ordinal();
    switch (i) {
      case 0:
        if (!antiLostEnabled) {
          UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "mobile_anti_lost", "true");
          org.greenrobot.eventbus.EventBus.getDefault().post("openLost");
        }
        break;
      case 2:
        if (antiLostEnabled) {
          UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "mobile_anti_lost", "false");
          org.greenrobot.eventbus.EventBus.getDefault().post("closeLost");
        }
        break;
      default:
        break;
    }
    // Runs for every button, rereading the stored value 50 ms later on phoneLostState's queue.
    fragment.phoneLostState.postDelayed(new PhoneLostStateRunnable(this), 50L);
  }
}
