package com.evvivo.ebandservic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeartHisReceiver extends BroadcastReceiver {
  final HeartHisFragment fragment;

  HeartHisReceiver(HeartHisFragment fragment) {
    super();
    this.fragment = fragment;
  }

  /**
   * Steps the date helper back one day or forward, then always refreshes. Any other "date" extra
   * only refreshes.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.lingyue.fragment.recordfragment")) {
      // A missing "date" extra makes getString return null, so equals throws.
      if (intent.getExtras().getString("date").equals("minusDays")) {
        this.fragment.dateHelper = this.fragment.dateHelper.a(1);
      } else if (intent.getExtras().getString("date").equals("plusDays")) {
        this.fragment.dateHelper = this.fragment.dateHelper.c();
      }
      this.fragment.refreshChart();
    }
    return;
  }
}
