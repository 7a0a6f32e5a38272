/*
 * Sends the unit chosen in SettingActivity's dialog to the bracelet and stores the index in
 * activity.unit, which getByte reads when the bracelet confirms.
 */
package com.evvivo.ebandservic.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.util.CommonUtils;
import com.vise.baseble.BraceletManager;

class UnitSelectionCallback implements MaterialDialog.ListCallbackSingleChoice {
    final SettingActivity activity;
    UnitSelectionCallback(SettingActivity activity){ this.activity = activity; }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The time-format and language flags are sent as MainActivity sends them (0 = yes).
        BraceletManager.setUnit(which, CommonUtils.is24HourFormat(activity) ? 0 : 1,
                CommonUtils.isChineseLocale(activity) ? 0 : 1);
        activity.unit=which;
        // Returning true lets the dialog accept the selection.
        return true;
    }
}
