/*
 * Ends the home screen's refresh spinner, then either asks the bracelet for real-time data or
 * shows a not-connected toast.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.widget.Toast;

import com.evvivo.ebandservic.R;
import com.vise.baseble.BraceletManager;

final class HomeRefreshRunnable implements Runnable {
  final HomeRefreshListener listener;

  HomeRefreshRunnable(HomeRefreshListener listener) {
    super();
    this.listener = listener;
  }

  @Override
  public final void run() {
    // The spinner stops first, whatever the connection state, so the refresh never hangs.
    this.listener.fragment.home_SwipeRefreshLayout.setRefreshing(false);
    // Without a connection no request is sent; the user only sees the toast.
    if (BraceletManager.isConnected()) {
      BraceletManager.getRealTimeData();
    } else {
      Toast.makeText(this.listener.fragment.context, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
    }
    return;
  }
}
