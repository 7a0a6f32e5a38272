/*
 * Forwards a tap on a settings row to the adapter's SettingsItemListener with the position
 * captured at bind time.
 */
package com.evvivo.ebandservic.ui.adapter;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final int position;

    SettingsClickListener(SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The field is read at tap time, so a listener set after binding is still used.
        adapter.listener.onItemSelected(position);
    }
}
