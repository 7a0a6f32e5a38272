/*
 * Passes each selected settings item position, together with the held fragment, to
 * MyFragment.onSettingsItemClick.
 */
package com.evvivo.ebandservic.ui.fragment;

import com.evvivo.ebandservic.ui.adapter.SettingsAdapter;

final class MyTileClickListener implements SettingsAdapter.SettingsItemListener {
  final MyFragment fragment;

  MyTileClickListener(MyFragment myFragment) {
    fragment = myFragment;
  }

  @Override
  public final void onItemSelected(int position) {
    MyFragment.onSettingsItemClick(fragment, position);
  }
}
