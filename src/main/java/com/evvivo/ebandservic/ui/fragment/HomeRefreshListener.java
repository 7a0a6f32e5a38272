/*
 * On a swipe-to-refresh gesture, schedules HomeRefreshRunnable to run 2000 ms later.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final HomeFragment fragment;

  HomeRefreshListener(HomeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    // The Handler binds to the calling thread's looper, so the runnable runs on that thread.
    new Handler().postDelayed(new HomeRefreshRunnable(this), 2000L);
    return;
  }
}
