package com.evvivo.ebandservic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the record-fragment action and stores the "index" extra as the position before
 * refreshing. A missing extra reads as 0.
 */
final class StepHisReceiver extends BroadcastReceiver {
  final StepHisFragment fragment;

  StepHisReceiver(StepHisFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // getAction() and getExtras() are dereferenced unguarded, so the intent must carry an action
    // and a bundle.
    if (intent.getAction().equals("com.lingyue.fragment.recordfragment")) {
      com.vise.baseble.e.a_2.c(new StringBuilder().append("mPosition:").append(intent.getExtras().getInt("index")).toString());
      this.fragment.position = intent.getExtras().getInt("index");
      this.fragment.refreshData();
    }
    return;
  }
}
