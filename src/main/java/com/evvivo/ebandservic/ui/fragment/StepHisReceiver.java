package com.evvivo.ebandservic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the record-fragment action carrying MainActivity's "btn" extra ("1" week, "2"
 * month, "3" year) and switches to that mode (0, 1, 2) before refreshing; other broadcasts are
 * ignored.
 */
final class StepHisReceiver extends BroadcastReceiver {
  final StepHisFragment fragment;

  StepHisReceiver(StepHisFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String btn = intent.getStringExtra("btn");
    if ("com.lingyue.fragment.recordfragment".equals(intent.getAction()) && btn != null) {
      com.vise.baseble.util.LogUtil.log(new StringBuilder().append("mPosition:").append(btn).toString());
      this.fragment.timeRange = Integer.parseInt(btn) - 1;
      this.fragment.stl.setCurrentTab(this.fragment.timeRange);
      this.fragment.refreshDisplay();
    }
    return;
  }
}
