/*
 * Saves the text typed in SettingActivity's contact dialog to the first cached user's "contact"
 * field through UserDataDao, then shows the same text in the screen's contact TextView.
 */
package com.evvivo.ebandservic.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;

class ContactInputCallback implements MaterialDialog.InputCallback {
    final SettingActivity activity;

    ContactInputCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "contact", String.valueOf(input));

        activity.mContact.setText(input);
    }
}
