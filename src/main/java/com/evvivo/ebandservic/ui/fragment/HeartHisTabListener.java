/*
 * Handles tab picks on the heart history screen by storing the index as chartMode, updating the
 * right arrow and date label for day (0) or month (1) mode, then redrawing the chart.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.view.View;

import com.evvivo.ebandservic.R;

import org.joda.time.DateTime;

final class HeartHisTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
  final HeartHisFragment fragment;

  HeartHisTabListener(HeartHisFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onTabSelect(int position) {
    this.fragment.chartMode = position;
    // The arrow is made visible first, so only a period that has reached currentDate hides it;
    // other modes leave it visible and tvTime unchanged.
    this.fragment.ivRight.setVisibility(View.VISIBLE);
    if (this.fragment.chartMode == 0) {
      String day = this.fragment.dateHelper.toString("yyyyMMdd").substring(0, 8);
      com.vise.baseble.util.LogUtil.log(day);
      // Compares yyyyMMdd values as integers, so currentDate must be eight digits or parseInt
      // throws; zero or more means today or later, which also resets dateHelper to now.
      if ((Integer.parseInt(day) - Integer.parseInt(this.fragment.currentDate)) >= 0) {
        this.fragment.ivRight.setVisibility(View.INVISIBLE);
        this.fragment.tvTime.setText(this.fragment.getString(R.string.frag_home_today));
        this.fragment.dateHelper = new DateTime();
      } else {
        this.fragment.tvTime.setText(new StringBuilder().append(day.substring(0, 4)).append("-").append(day.substring(4, 6)).append("-").append(day.substring(6, 8)).toString());
      }
    }
    if (this.fragment.chartMode == 1) {
      String month = this.fragment.dateHelper.toString("yyyyMMdd").substring(0, 6);
      com.vise.baseble.util.LogUtil.log(month);
      // Only the yyyyMM prefixes are compared, so any day in the current month counts as current.
      if ((Integer.parseInt(month) - Integer.parseInt(this.fragment.currentDate.substring(0, 6))) >= 0) {
        this.fragment.ivRight.setVisibility(View.INVISIBLE);
        this.fragment.tvTime.setText(new StringBuilder().append(this.fragment.currentDate.substring(0, 4)).append("-").append(this.fragment.currentDate.substring(4, 6)).toString());
        this.fragment.dateHelper = new DateTime();
      } else {
        this.fragment.tvTime.setText(new StringBuilder().append(month.substring(0, 4)).append("-").append(month.substring(4, 6)).toString());
      }
    }
    // Runs for every tab, including ones with no label logic.
    this.fragment.refreshChart();
    return;
  }

  @Override
  public final void onTabReselect(int position) {
  }
}
