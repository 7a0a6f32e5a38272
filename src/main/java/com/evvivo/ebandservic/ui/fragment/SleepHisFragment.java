/*
 * Shows sleep history: totals for one chosen day, plus a stacked bar chart with totals over a
 * week, month or year. Each record from BraceletDataFilter counts as 10 minutes: type 19 toward
 * light sleep, 20 toward deep sleep, and 17 or 18 toward awake time. Sums are shown as hours and
 * minutes. dateHelper holds the chosen day and timeRange the period, and two receivers on one
 * broadcast action change them and redraw. updateTimeRange turns both into a period string of 8, 6
 * or 4 characters, and its length tells loadSleepChart whether to draw a week, month or year.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.ui.widget.SleepHistogramsView;
import com.evvivo.ebandservic.util.BraceletDataFilter;
import com.evvivo.ebandservic.util.CommonUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.model.BraceletData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class SleepHisFragment extends BaseFragment {

    @BindView(R.id.sv) SleepHistogramsView sv;
    @BindView(R.id.iv_right) AppCompatImageView ivRight;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_day_count_sleep) TextView tv_day_count_sleep; //  本日睡眠总时长
    @BindView(R.id.tv_day_light_sleep) TextView tv_day_light_sleep; //  本日浅睡眠
    @BindView(R.id.tv_day_deep_sleep) TextView tv_day_deep_sleep;  //  本日深睡眠
    @BindView(R.id.tv_day_wake_up) TextView tv_day_wake_up;  //  本日睡眠清醒时长
    @BindView(R.id.tv_count_sleep) TextView tv_count_sleep;  //  所选周期睡眠总时长
    @BindView(R.id.tv_count_deep_sleep) TextView tv_count_deep_sleep;  //  所选周期深睡眠
    @BindView(R.id.tv_count_light_sleep) TextView tv_count_light_sleep;  //  所选周期浅睡眠
    @BindView(R.id.tv_count_wake_up) TextView tv_count_wake_up;  //  所选周期清醒睡眠时长
    @BindView(R.id.tv_weekly_sleep) TextView tv_weekly_sleep;

    @BindView(R.id.stl) SegmentTabLayout stl;

    /**
     * This is the chosen day; Joda DateTime is immutable, so moving the day means reassigning the
     * field.
     */
    private DateTime dateHelper;
    int timeRange = 0;  //0-周, 1-月, 2-年
    /**
     * In week mode it holds seven yyyyMMdd strings from Monday to Sunday, and loadSleepChart reads
     * the day windows from it.
     */
    private List<String> dateList = new ArrayList<>(); //  一周时间集

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = View.inflate(getContext(), R.layout.frag_sleep_his, null);
        ButterKnife.bind(this, view);

        IntentFilter intentFilter = new IntentFilter();
        // Both receivers share this one action, so each such broadcast reaches both; both are
        // unregistered in onDestroy.
        intentFilter.addAction("com.lingyue.fragment.recordfragment");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        getActivity().registerReceiver(modeReceiver, intentFilter);

        timeRange = 0;
        // This list is replaced right away, because updateTimeRange in week mode rebuilds it from
        // dateHelper.
        dateList = CommonUtils.getWeekDates();
        dateHelper = new DateTime();

        //  加载当天数据
        loadDaySleep();
        //  加载时间轴
        updateTimeRange();

        return view;
    }

    private void loadDaySleep() {
        // The day's window runs from the previous day to the chosen day, both as yyyyMMdd.
        String endTime = dateHelper.toString("yyyyMMdd").substring(0, 8);
        String beginTime = dateHelper.minusDays(1).toString("yyyyMMdd").substring(0, 8);

        ArrayList<BraceletData> braceletDatas = BraceletDataFilter.filterBraceletData(beginTime, endTime);

        int allDayLightSleep = 0;
        int allDayDeepSleep = 0;
        int allDayWakeUp = 0;

        // A null result leaves all three sums at zero, so the day shows 0h0min.
        if (braceletDatas != null) {
            for (BraceletData data : braceletDatas) {
                if (data.getType() == 19) {   //  浅睡眠时间合计
                    allDayLightSleep += 10;
                }
                if (data.getType() == 20) {   //  深睡眠时间合计
                    allDayDeepSleep += 10;
                }
                if (data.getType() == 17 || data.getType() == 18) {    //  清醒时间合计
                    allDayWakeUp += 10;
                }
            }
        }

        // Awake time is part of the total. For example, 30 light, 12 deep and 3 awake records give
        // 300 + 120 + 30 = 450 minutes, shown as 7h30min.
        int day_total_sleep = allDayLightSleep + allDayDeepSleep + allDayWakeUp;
        tv_day_count_sleep.setText(day_total_sleep / 60 + "h" + day_total_sleep % 60 + "min");
        tv_day_light_sleep.setText(allDayLightSleep / 60 + "h" + allDayLightSleep % 60 + "min");
        tv_day_deep_sleep.setText(allDayDeepSleep / 60 + "h" + allDayDeepSleep % 60 + "min");
        tv_day_wake_up.setText(allDayWakeUp / 60 + "h" + allDayWakeUp % 60 + "min");
    }


    /**
     * Inserts separator before the character at position. Applied at 4 and then at 7, it turns
     * yyyyMMdd into yyyy/MM/dd, because the first slash shifts the month and day one place to the
     * right.
     */
    private static StringBuilder insertSeparator(String time, String separator, int position) {
        StringBuilder sb = new StringBuilder();
        sb.append(time).insert(position, separator);
        return sb;
    }

    final void updateTimeRange() {
        //  时间轴数据更新
        String endTime = dateHelper.toString("yyyyMMdd").substring(0, 8);

        LogUtil.log("week:" + dateHelper.getDayOfWeek());

        if (timeRange == 0) {   //  周
            // The week is the Monday to Sunday of the shown day, so the date arrows can move it.
            dateList = new ArrayList<>();
            // Joda numbers ISO weekdays from 1 for Monday to 7 for Sunday, so a Sunday stays in
            // the week it ends rather than starting a new one.
            for (int d = 1; d <= 7; d++) dateList.add(dateHelper.withDayOfWeek(d).toString("yyyyMMdd"));
            // The 8-character endTime only selects week mode; the seven bars come from dateList.
            loadSleepChart(endTime, 7);

            // The label reads the first and last day as yyyy/MM/dd-yyyy/MM/dd.
            String timeStr = insertSeparator(insertSeparator(dateList.get(0), "/", 4).toString(), "/", 7).toString() +
                    "-" + insertSeparator(insertSeparator(dateList.get(dateList.size() - 1), "/", 4).toString(), "/", 7).toString();
            tvTime.setText(timeStr);
            tv_weekly_sleep.setText(getResources().getString(R.string.weekly_sleep));
        }

        if (timeRange == 1) {   //  月
            endTime = endTime.substring(0, 6);
            // The bar count is the length of the chosen month, for example 29 for February of a
            // leap year.
            loadSleepChart(endTime, dateHelper.dayOfMonth().getMaximumValue());
            tvTime.setText(insertSeparator(endTime, "/", 4).toString());
            tv_weekly_sleep.setText(getResources().getString(R.string.monthly_sleep));
        }
        if (timeRange == 2) {   //  年
            endTime = endTime.substring(0, 4);
            LogUtil.log("day" + dateHelper.dayOfYear().getMaximumValue());
            // Year mode draws 12 bars, one per month.
            loadSleepChart(endTime, 12);
            tvTime.setText(endTime);
            tv_weekly_sleep.setText(getResources().getString(R.string.yearly_sleep));
        }
    }


    /**
     * Each bar holds three stacked values (deep, light and awake minutes), and the four totals
     * below the chart sum every bar. dayCount sets the bar count and must be 7 in week mode, where
     * the labels fill indexes 0 to 6.
     */
    private void loadSleepChart(String endTime, int dayCount) {
        String[] xLabel;
        int[] xValueDeep;
        int[] xValueLight;
        int[] xValueWake;

        String beginTime;
        //  获取数据加载到图表和控件上
        //  周
        boolean day = false;
        //  月
        boolean month = false;
        //  年
        boolean year = false;
        String PreviousDay = "";    //  前一天日期
        String NextDay = "";     //  后一天

        if (endTime.length() == 4) {   //  年的情况
            year = true;

            //  设置y轴文字显示
            sv.setyLabel(new String[]{"1448", "2896", "4344", "5792", "7240", "8688", "10136", "11584", "13032", "14480"});
        }
        if (endTime.length() == 6) {   //  月的情况
            month = true;
            sv.setyLabel(new String[]{"48", "96", "144", "192", "240", "288", "336", "384", "432", "480"});
        }

        if (endTime.length() == 8) {   //  周的情况
            day = true;
            sv.setyLabel(new String[]{"48", "96", "144", "192", "240", "288", "336", "384", "432", "480"});
        }

        xValueDeep = new int[dayCount];
        xValueLight = new int[dayCount];
        xValueWake = new int[dayCount];
        xLabel = new String[dayCount];
        int total = 0;
        int iTotal = 0;
        int dTotal = 0;
        int wTotal = 0;
        if (year) {   //  如果是显示年

            for (int i = 0; i < dayCount; i++) {

                int deep = 0, light = 0, wake = 0;

                // i is the zero-based Calendar month, so i + 1 is the month written into the date
                // strings.
                int yearly = Integer.parseInt(endTime);
                Calendar cal_endTime = Calendar.getInstance();
                cal_endTime.set(Calendar.YEAR, yearly);
                //  赋值月
                cal_endTime.set(Calendar.MONTH, i);
                // 赋值日
                //  这里一定要注意，日期一定要最小值，因为不同月的最大值不同，比如2月最大日期为28，如11月最大日期是30，所以设置为1
                cal_endTime.set(Calendar.DAY_OF_MONTH, 1);

                // 滚动到一个月的最后一天
                cal_endTime.roll(Calendar.DAY_OF_MONTH, -1);

                // 输出这个月的最后一天
                int EndOfMonth = cal_endTime.get(Calendar.DAY_OF_MONTH);

                // EndOfMonth comes from setting day 1 and rolling back one day, which wraps inside
                // the same month to its last day, for example 30 for month index 10.
                for (int n = 0; n < EndOfMonth; n++) {    //  循环天
                    int month2 = i + 1;
                    int day2 = n + 1;

                    String time = endTime + (month2 < 10 ? "0" + month2 : month2 + "") + (day2 < 10 ? "0" + day2 : day2 + "");

                    // On day 1 the window starts in the previous month via getPreviousDay.
                    // Otherwise it starts at day n of the same month; day 15, for example, starts
                    // from day 14.
                    beginTime = day2 == 1 ? CommonUtils.getPreviousDay(time) :
                            endTime + (month2 < 10 ? "0" + month2 : month2 + "") + (n < 10 ? "0" + n : n + "");

                    ArrayList<BraceletData> datas = BraceletDataFilter.filterBraceletData(beginTime, time);
                    if (datas != null) {
                        for (BraceletData data : datas) {
                            if (data.getType() == 19) {   //  浅睡眠时间合计
                                light += 10;
                            }
                            if (data.getType() == 20) {   //  深睡眠时间合计
                                deep += 10;
                            }
                            if (data.getType() == 17 || data.getType() == 18) {    //  清醒时间合计
                                wake += 10;
                            }
                        }
                    }
                }    //  循环天end

                // A month's bar is the sum of its daily windows.
                xValueDeep[i] = deep;
                xValueLight[i] = light;
                xValueWake[i] = wake;
                xLabel[i] = i + 1 + "";
                //  总数据
                total = total + (deep + light + wake);
                //  深睡总数
                dTotal = dTotal + deep;
                //  浅睡总数
                iTotal = iTotal + light;
                //  清醒睡眠总数
                wTotal = wTotal + wake;
            }
        }

        if (!year) {     //  非年的显示
            for (int i = 0; i < dayCount; i++) {
                int deep = 0, light = 0, wake = 0;
                if (day) {
                    // Monday's window starts on the day before it; each later day starts at the
                    // list's previous entry.
                    if (i == 0) {

                        String time = dateList.get(i);
                        PreviousDay = CommonUtils.getPreviousDay(time);
                        NextDay = dateList.get(i);
                    } else {
                        PreviousDay = dateList.get(i - 1);
                        NextDay = dateList.get(i);

                        String currentTime = dateList.get(i);
                        Calendar nowCal = Calendar.getInstance();
                        nowCal.add(Calendar.MONTH, 0);
                        nowCal.set(Calendar.DAY_OF_MONTH, 1);

                        // If this day is the first of the current month by the device clock, not
                        // by dateHelper, the window starts from getLastMonthEndDate instead.
                        if (currentTime.equals(new SimpleDateFormat("yyyyMMdd").format(nowCal.getTime()))) {
                            PreviousDay = CommonUtils.getLastMonthEndDate();
                        }
                    }
                }

                if (month) {
                    // Each month bar covers the window from the previous day up to that day; the
                    // first starts from the last day of the month before the shown one.
                    int month2 = i + 1;
                    NextDay = endTime + (month2 < 10 ? "0" + month2 : month2 + "");
                    if (i == 0) {
                        PreviousDay = CommonUtils.getPreviousDay(NextDay);
                    } else {

                        // For i = 9 the window runs from day 09 to day 10 of the chosen month.
                        PreviousDay = endTime + (i < 10 ? "0" + i : i + "");
                    }
                }

                LogUtil.log("pretime:" + PreviousDay + "times:" + NextDay);
                // A null result leaves this bar at zero.
                ArrayList<BraceletData> filterBraceletData = BraceletDataFilter.filterBraceletData(PreviousDay, NextDay);

                if (filterBraceletData != null) {
                    for (BraceletData data : filterBraceletData) {
                        if (data.getType() == 19) {   //  浅睡眠时间合计
                            light += 10;
                        }
                        if (data.getType() == 20) {   //  深睡眠时间合计
                            deep += 10;
                        }
                        if (data.getType() == 17 || data.getType() == 18) {    //  清醒时间合计
                            wake += 10;
                        }
                    }
                }
                xValueDeep[i] = deep;
                xValueLight[i] = light;
                xValueWake[i] = wake;
                if (day) {
                    // All seven week labels are rewritten on each pass, Monday first to match
                    // dateList, and a Chinese locale gets numeral labels.
                    if (CommonUtils.isChineseLocale(getActivity())) {
                        xLabel[0] = "一";
                        xLabel[1] = "二";
                        xLabel[2] = "三";
                        xLabel[3] = "四";
                        xLabel[4] = "五";
                        xLabel[5] = "六";
                        xLabel[6] = "七";
                    } else {
                        xLabel[0] = "Mon.";
                        xLabel[1] = "Tue.";
                        xLabel[2] = "Wed.";
                        xLabel[3] = "Thu.";
                        xLabel[4] = "Fri.";
                        xLabel[5] = "Sat.";
                        xLabel[6] = "Sun.";
                    }

                } else {
                    // Month bars are labelled by day number, from 1 to dayCount.
                    xLabel[i] = i + 1 + "";
                }

                //  总数据
                total = total + (deep + light + wake);
                //  深睡总数
                dTotal = dTotal + deep;
                //  浅睡总数
                iTotal = iTotal + light;
                //  清醒睡眠总数
                wTotal = wTotal + wake;
            }
        }

        // These use the same hours-and-minutes split as the day totals; 125 minutes, for example,
        // shows as 2h5min.
        tv_count_sleep.setText(total / 60 + "h" + total % 60 + "min");
        tv_count_deep_sleep.setText(dTotal / 60 + "h" + dTotal % 60 + "min");
        tv_count_light_sleep.setText(iTotal / 60 + "h" + iTotal % 60 + "min");
        tv_count_wake_up.setText(wTotal / 60 + "h" + wTotal % 60 + "min");

        // Values and labels must be set before fresh redraws the chart.
        sv.setxValue(xValueDeep, xValueLight, xValueWake);
        sv.setxLabel(xLabel);
        sv.fresh();

    }

    /** Takes MainActivity's week/month/year buttons ("btn" extra) as timeRange. */
    BroadcastReceiver modeReceiver = new SleepHisReceiver(this);

    /**
     * A refresh broadcast recomputes both the day's totals and the current chart; MainActivity's
     * date arrows ("date" extra) first move the shown day.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Without a matching date extra, such as on a range-change broadcast, the day stays the
        // same and only the redraw runs.
        @Override public void onReceive(Context context, Intent intent) {
            if ("minusDays".equals(intent.getStringExtra("date"))) {
                dateHelper = dateHelper.minusDays(1);
            } else if ("plusDays".equals(intent.getStringExtra("date"))) {
                dateHelper = dateHelper.plusDays(1);
            }
            // Day totals are reloaded first, then the chart for the current timeRange.
            loadDaySleep();

            updateTimeRange();
        }
    };

    @Override public void onDestroy() {
        super.onDestroy();
        // Both receivers are removed here, pairing the two registrations in onCreateView.
        if (refreshReceiver != null) getActivity().unregisterReceiver(refreshReceiver);
        getActivity().unregisterReceiver(modeReceiver);
    }

    @Override public void onPause() {
        super.onPause();
        // Hides the chart's details before the page leaves the foreground.
        sv.hideDetails();
    }
}
