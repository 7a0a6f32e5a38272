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
   * Steps the date helper back one day or forward, then always refreshes. Any other or missing
   * "date" extra (such as the week/month/year "btn" broadcasts) only refreshes.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.lingyue.fragment.recordfragment")) {
      if ("minusDays".equals(intent.getStringExtra("date"))) {
        this.fragment.dateHelper = this.fragment.dateHelper.minusDays(1);
      } else if ("plusDays".equals(intent.getStringExtra("date"))) {
        this.fragment.dateHelper = this.fragment.dateHelper.plusDays(1);
      }
      this.fragment.refreshChart();
    }
    return;
  }
}
