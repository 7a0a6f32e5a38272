package com.evvivo.ebandservic.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vise.baseble.a_2;

class UnitSelectionCallback implements MaterialDialog.ListCallbackSingleChoice {
    final SettingActivity activity;
    UnitSelectionCallback(SettingActivity activity){ this.activity = activity; }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        a_2.b(which, 0, 0);
        activity.unit=which;
        return true;
    }
}
