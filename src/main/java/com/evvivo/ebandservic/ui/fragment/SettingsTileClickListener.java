/*
 * Passes the position of a tapped settings row, with its fragment, to the static
 * SettingsFragment.onSettingClick.
 */
package com.evvivo.ebandservic.ui.fragment;

import com.evvivo.ebandservic.ui.adapter.SettingsAdapter;

final class SettingsTileClickListener implements SettingsAdapter.SettingsItemListener {
  final SettingsFragment fragment;

  SettingsTileClickListener(SettingsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onItemSelected(int position) {
    SettingsFragment.onSettingClick(this.fragment, position);
    return;
  }
}
