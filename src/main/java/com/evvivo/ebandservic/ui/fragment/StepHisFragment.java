/*
 * Shows step history as a bar chart for one week, month or year, with step, distance and calorie
 * figures for one day and for the whole range. onTabSelect sets the mode in timeRange and the arrow
 * handler onClick moves the calendar cursor. Both end in refreshDisplay, which turns the cursor
 * into a key prefix and bar count for drawHistogram. drawHistogram sums the first cached user's
 * records per bar and fills the chart and text views. timeReceiver, registered in onCreateView and
 * removed in onDestroy, keeps today current.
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
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.ui.widget.StepHistogramView;
import com.evvivo.ebandservic.util.CommonUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vise.baseble.model.BraceletData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 描述：历史步数
 */
public class StepHisFragment extends BaseFragment implements OnTabSelectListener{

    @BindView(R.id.iv_right)
    AppCompatImageView ivRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.hv)
    StepHistogramView hv;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    /**
     * Date cursor moved by the arrows and reset by onTabSelect; its yyyyMMdd text is cut to 8, 6
     * or 4 characters depending on the mode.
     */
    private DateTime calendar;
    int timeRange=0;  // 0周，1月，2年
    /**
     * Today as yyyyMMdd, set in onCreateView and again by timeReceiver; onClick and onTabSelect
     * compare the cursor against it to decide when to hide the right arrow.
     */
    private String today;
    /**
     * Set only when a week is drawn, so month and year views keep the last week-mode value in the
     * day fields.
     */
    private int dayStepCount = 0;

    @BindView(R.id.tv_weekly)
    TextView tv_weekly;

    @BindView(R.id.tv_day_step)
    TextView tv_day_step;
    @BindView(R.id.tv_day_km)
    TextView tv_day_km;
    @BindView(R.id.tv_day_kcal)
    TextView tv_day_kcal;

    @BindView(R.id.tv_count_step)
    TextView tv_count_step;
    @BindView(R.id.tv_count_km)
    TextView tv_count_km;
    @BindView(R.id.tv_count_kcal)
    TextView tv_count_kcal;


    /**
     * Keys of the cursor's week, set by refreshDisplay in week mode; week mode reads indices 0 to 6
     * as record keys, and the first and last as the title range.
     */
    List<String> dateLabels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          View viewRoot=View.inflate(getContext(),R.layout.frag_step_his,null);
         ButterKnife.bind(this,viewRoot);
        timeRange=0;
        dateLabels = CommonUtils.getWeekDates();
          String[] dd = new String[]{context.getString(R.string.day_of_month), context.getString(R.string.month), context.getString(R.string.year)};
          stl.setTabData(dd);
          stl.setOnTabSelectListener(this);
          today = CommonUtils.getStringDates("yyyyMMdd");
          calendar = new DateTime();
          refreshDisplay();
          IntentFilter filter = new IntentFilter();
          filter.addAction("com.lingyue.fragment.recordfragment");
          // Registered on the host activity and removed in onDestroy.
          getActivity().registerReceiver(timeReceiver,filter);
          getActivity().registerReceiver(modeReceiver,filter);
                return viewRoot;
    }

    /**
     * Each mode branch replaces calendar with a shifted copy and shows the new date in tvTime.
     * refreshDisplay then sets tvTime again in its own format, and that format is what stays on
     * screen.
     */
    @Override
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        String pn;
        switch (v.getId()){
            case R.id.iv_left:
                // Going back always leaves the latest period, so the right arrow is shown again.
                ivRight.setVisibility(View.VISIBLE);
                if (timeRange == 0){
                    calendar = calendar.minusDays(1);
                    // Eight characters in yyyyMMdd order become yyyy-MM-dd; month mode keeps six
                    // for yyyy-MM and year mode keeps four.
                    pn = calendar.toString("yyyyMMdd").substring(0,8);
                    tvTime.setText(pn.substring(0,4)+"-"+pn.substring(4,6)+"-"+pn.substring(6,8));
                }if (timeRange == 1){
                    calendar = calendar.minusMonths(1);
                    pn = calendar.toString("yyyyMMdd").substring(0,6);
                    tvTime.setText(pn.substring(0,4)+"-"+pn.substring(4,6));
                }if (timeRange == 2){
                    calendar = calendar.minusYears(1);
                    pn = calendar.toString("yyyyMMdd").substring(0,4);
                    tvTime.setText(pn);
                }
                break;
            case R.id.iv_right:
                if (timeRange == 0){
                    calendar = calendar.plusDays(1);
                    pn = calendar.toString("yyyyMMdd").substring(0,8);
                    // Reaching today's date swaps in the today label and hides the right arrow, so
                    // no further forward click can come from it.
                    if (today.equals(pn)){
                        ivRight.setVisibility(View.INVISIBLE);
                        tvTime.setText(getString(R.string.frag_home_today));
                    }else {
                        tvTime.setText(pn.substring(0,4)+"-"+pn.substring(4,6)+"-"+pn.substring(6,8));
                    }

                }if (timeRange == 1){
                    calendar = calendar.plusMonths(1);
                    pn = calendar.toString("yyyyMMdd").substring(0,6);
                    // Month and year modes compare only the yyyyMM or yyyy prefix of today.
                    if (today.substring(0, 6).equals(pn)){
                        ivRight.setVisibility(View.INVISIBLE);
                    }
                    tvTime.setText(pn.substring(0,4)+"-"+pn.substring(4,6));
                }if (timeRange == 2){
                    calendar = calendar.plusYears(1);
                    pn = calendar.toString("yyyyMMdd").substring(0,4);
                    if (today.substring(0,4).equals(pn)){
                        ivRight.setVisibility(View.INVISIBLE);
                    }
                    tvTime.setText(pn);
                }
                break;
            default:
                break;
        }
        refreshDisplay();
    }

    /**
     * Refreshes today from the current date whenever the registered action is broadcast.
     */
    /** Takes MainActivity's week/month/year buttons ("btn" extra) as the mode. */
    BroadcastReceiver modeReceiver = new StepHisReceiver(this);

    BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            today = CommonUtils.getStringDates("yyyyMMdd");
        }
    };

    /**
     * Week mode uses the full date with 7 bars, month mode the yyyyMM prefix, and year mode the
     * yyyy prefix with 12 bars.
     */
    final void refreshDisplay(){
        String timepk1 = calendar.toString("yyyyMMdd").substring(0,8);
        com.vise.baseble.util.LogUtil.log("week:" + calendar.getDayOfWeek());
        if (timeRange == 0){
            // Week bars come from dateLabels, the Monday to Sunday of the cursor's week, so moving
            // the cursor into another week redraws that week. The title inserts slashes at 4 and
            // then at 7: yyyyMMdd gives yyyy/MMdd, then yyyy/MM/dd.
            dateLabels = new ArrayList<>();
            for (int d = 1; d <= 7; d++) dateLabels.add(calendar.withDayOfWeek(d).toString("yyyyMMdd"));
            drawHistogram(timepk1, 7);
            String ddath = insertAt(dateLabels.get(0), "/", 4).toString();
            ddath = insertAt(ddath, "/", 7).toString();
            String lastpath = insertAt(dateLabels.get(dateLabels.size() - 1), "/", 4).toString();
            lastpath = insertAt(lastpath, "/", 7).toString();
            tvTime.setText(ddath + "-" + lastpath);
            tv_weekly.setText(getResources().getString(R.string.weekly));
        }
        if(timeRange == 1){
            timepk1=timepk1.substring(0, 6);
            // Bars are keyed yyyyMM01, yyyyMM02 and onward, up to the count from calendar.dayOfMonth().getMaximumValue().
            drawHistogram(timepk1,calendar.dayOfMonth().getMaximumValue());
            tvTime.setText(insertAt(timepk1, "/", 4).toString());
            tv_weekly.setText(getResources().getString(R.string.monthly));
        }
        if (timeRange==2){
            timepk1=timepk1.substring(0, 4);
            drawHistogram(timepk1, 12);
            tvTime.setText(timepk1);
            tv_weekly.setText(getResources().getString(R.string.yearly));
        }
    }

    /**
     * The prefix length tells the mode (4 year, 6 month, 8 week) and picks the y labels. Bar i is
     * keyed by the prefix plus i+1 padded to two digits, or by dateLabels.get(i) in week mode. The
     * f() values of the records listed for that key and the first cached user's UID are summed
     * into the bar.
     */
    private void drawHistogram(String times,int size){
        if (times.length()==4) hv.setyLabel(new String[]{"5", "10", "15", "20", "25", "30", "35", "40", "45","50"});
        if (times.length()==6) hv.setyLabel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9","10"});
        boolean isweek = false;
        if (times.length()==8){
            isweek = true;
            hv.setyLabel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9","10"});
        }
        int[] xdata;
        xdata = new int[size];
        String[] xLabels = new String[size];
        for (int i = 0; i < xdata.length; i++) {
            String nextdat;
            // Zero padding keeps keys fixed-width: i=0 gives 01 and i=11 gives 12.
            if(i+1<10) nextdat = "0"+(i+1); else nextdat= (i+1)+"";
            String nowDate = times + nextdat;
            ArrayList<BraceletData> list = com.vise.baseble.database.BraceletDao.instance.queryByDateAndUid(isweek?dateLabels.get(i):nowDate, AppState.cachedUsers.get(0).getUID());
            int stepCount = 0;
            if (list.size() >0){
                for (BraceletData data : list){
                    stepCount += data.getStep();
                }
            }
            xdata[i]  = stepCount;
            // Weekday names, Chinese or English by locale and starting with Monday; all seven are
            // written on every pass.
            if (isweek){
                if (CommonUtils.isChineseLocale(getActivity())){
                    xLabels[0] = "一";
                    xLabels[1] = "二";
                    xLabels[2] = "三";
                    xLabels[3] = "四";
                    xLabels[4] = "五";
                    xLabels[5] = "六";
                    xLabels[6] = "七";
                }else {
                    xLabels[0] = "Mon.";
                    xLabels[1] = "Tue.";
                    xLabels[2] = "Wed.";
                    xLabels[3] = "Thu.";
                    xLabels[4] = "Fri.";
                    xLabels[5] = "Sat.";
                    xLabels[6] = "Sun.";
                }

            }else {
                xLabels[i] = (i+1)+"";
            }
        }

        // Only week mode updates the day figure, from the bar at calendar.getDayOfWeek()-1, which must fall
        // between 1 and 7.
        if (times.length()==8) this.dayStepCount = xdata[calendar.getDayOfWeek()-1];
        // The stored flag is parsed as text, so any value other than true (case ignored) selects
        // miles.
        boolean unit=Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC());
        String unitLabel=unit?"Km":"mile";


        tv_day_step.setText(dayStepCount+"");
        tv_day_km.setText(formatDistance(dayStepCount, unit)+unitLabel);
        tv_day_kcal.setText(calcKcal(dayStepCount)+"Kcal");
        tv_count_step.setText(sumSteps(xdata)+"");
        tv_count_km.setText(formatDistance(sumSteps(xdata), unit)+unitLabel);
        tv_count_kcal.setText(calcKcal(sumSteps(xdata))+"Kcal");

        // Values and labels are handed over before fresh, so the view redraws with the new data.
        hv.setxValue(xdata);
        com.vise.baseble.util.LogUtil.log(Arrays.toString(xdata));
        hv.setxLabel(xLabels);
        hv.fresh();
    }


    private static int sumSteps(int[] total){
        int last = 0;
        for (int i=0;i<total.length;i++){
            last += total[i];
        }
        return last;
    }
    /**
     * Multiplies height by 0.415 or 0.413 (chosen by the stored sex value) and by steps, then
     * divides by 100. That result is divided by 1000, or scaled by 0.0006214 for miles, and shown
     * with two decimals. Example: height 170, factor 0.415 and 1000 steps give 705.5, shown as
     * 0.71 Km or 0.44 mile.
     */
    private static String formatDistance(int step, boolean isMetric) {
        DecimalFormat df0 = new DecimalFormat("##0.00");
        float l;
        l = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_SEX())==0 ? 0.415f : 0.413f;
        l = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_HEIGHT()) * l * step / 100;
        return  isMetric ? df0.format(l / 1000) : df0.format(l * 0.0006214f);
    }
    /**
     * The per-step rate grows with weight above 15, and the product is truncated. Example: weight
     * 65 gives 0.005895 + 50 × 0.000693 = 0.040545 per step, so 1000 steps give 40.
     */
    private static int calcKcal(int stepCount) {
        float kcal = (0.005895f + ((Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_WEIGHT()) - 15) * 0.000693f)) * stepCount;
        return (int) kcal;
    }

    /**
     * In week and month modes, a cursor at or after today is reset to a new calendar and the right
     * arrow is hidden. Year mode never resets the cursor; it only hides the arrow when the year
     * matches.
     */
    @Override
    public void onTabSelect(int position) {
        timeRange = position;
        ivRight.setVisibility(View.VISIBLE);
        if (timeRange == 0){
            String nextdate = calendar.toString("yyyyMMdd").substring(0,8);
            com.vise.baseble.util.LogUtil.log(nextdate);
            // Both strings have eight digits, so the sign of the numeric difference follows date
            // order: m >= 0 means the cursor is not before today.
            int m = Integer.parseInt(nextdate) - Integer.parseInt(today);
            if (m >=0){
                ivRight.setVisibility(View.INVISIBLE);
                tvTime.setText(getString(R.string.frag_home_today));
                calendar = new DateTime();
            }else {
                tvTime.setText(nextdate.substring(0,4)+"-"+nextdate.substring(4,6)+"-"+nextdate.substring(6,8));
            }

        }
        if(timeRange ==1){
            String todayh = calendar.toString("yyyyMMdd").substring(0,6);
            com.vise.baseble.util.LogUtil.log(todayh);
            int m = Integer.parseInt(todayh) - Integer.parseInt(today.substring(0, 6));
            if (m >=0){
                ivRight.setVisibility(View.INVISIBLE);
                tvTime.setText(today.substring(0, 4) + "-" + today.substring(4, 6));
                calendar = new DateTime();
            }else {
                tvTime.setText(todayh.substring(0,4)+"-"+todayh.substring(4,6));
            }
        }
        if (timeRange==2){
            String todayh = calendar.toString("yyyyMMdd").substring(0,4);
            com.vise.baseble.util.LogUtil.log(todayh);
            if (today.substring(0,4).equals(todayh)){
                ivRight.setVisibility(View.INVISIBLE);
            }
            tvTime.setText(todayh);
        }
        refreshDisplay();
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onPause() {
        super.onPause();
        hv.hideDetails();
    }

    /**
     * Returns a builder with insert placed before position index, which must lie between 0 and
     * origin's length or StringBuilder throws; for example, ab12 with / at 2 gives ab/12.
     */
    private static StringBuilder insertAt(String origin, String insert, int index) {
        StringBuilder sb = new StringBuilder();
        sb.append(origin).insert(index, insert);
        return sb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and needs the activity to still be attached.
        if (timeReceiver != null){
            getActivity().unregisterReceiver(timeReceiver);
            getActivity().unregisterReceiver(modeReceiver);
        }
    }
}
