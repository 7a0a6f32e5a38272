/*
 * Heart-rate history screen with two modes picked through a segmented tab. In day mode (chartMode
 * 0), refreshChart reads the cursor day's BraceletDao records for the first cached user into
 * chartView and shows average, maximum and minimum. In month mode, it shows one resting value per
 * day in chartView2. The arrows move the DateTime cursor by a day or a month depending on the
 * mode, and every move rebuilds the chart from the database. A broadcast receiver is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.content.BroadcastReceiver;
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
import com.evvivo.ebandservic.ui.widget.HeartChartView;
import com.evvivo.ebandservic.ui.widget.HeartChartView2;
import com.flyco.tablayout.SegmentTabLayout;
import com.vise.baseble.model.BraceletData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class HeartHisFragment extends BaseFragment {
    @BindView(R.id.iv_right)
    AppCompatImageView ivRight;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_average_heart)
    TextView tv_average_heart;
    @BindView(R.id.tv_max_heart)
    TextView tv_max_heart;
    @BindView(R.id.tv_min_heart)
    TextView tv_min_heart;
    @BindView(R.id.chartView)
    HeartChartView chartView;
    @BindView(R.id.chartView2)
    HeartChartView2 chartView2;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    /**
     * 0 selects the day chart. refreshChart treats any other value as the month chart, while
     * onClick only moves the cursor for 0 and 1.
     */
    int chartMode = 0;
    /**
     * Today as yyyyMMdd, fixed when the view is created. It decides when the right arrow hides and
     * which day in month mode is read as today.
     */
    String currentDate;
    DateTime dateHelper;
    BroadcastReceiver dataReceiver = new HeartHisReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_heart_his, null);
        ButterKnife.bind(this, root);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lingyue.fragment.recordfragment");
        // Needs the fragment attached to an activity. The matching unregisterReceiver is in
        // onDestroy.
        getActivity().registerReceiver(dataReceiver, intentFilter);
        String[] mTitles = {mContext.getString(R.string.day_of_month), mContext.getString(R.string.month)};
        stl.setTabData(mTitles);
        // The listener is handed this fragment.
        stl.setOnTabSelectListener(new HeartHisTabListener(this));
        dateHelper = new DateTime();
        currentDate = dateHelper.toString("yyyyMMdd");
        com.vise.baseble.util.LogUtil.log("today:" + currentDate);
        refreshChart();
        return root;
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                ivRight.setVisibility(View.VISIBLE);
                if (chartMode == 0) {
                    dateHelper = dateHelper.minusDays(1);
                    String d = dateHelper.toString("yyyyMMdd").substring(0, 8);
                    tvTime.setText(d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8));
                }
                if (chartMode == 1) {
                    dateHelper = dateHelper.minusMonths(1);
                    String d = dateHelper.toString("yyyyMMdd").substring(0, 6);
                    tvTime.setText(d.substring(0, 4) + "-" + d.substring(4, 6));
                }
                refreshChart();
                break;
            case R.id.iv_right:
                if (chartMode == 0) {
                    dateHelper = dateHelper.plusDays(1);
                    String d = dateHelper.toString("yyyyMMdd").substring(0, 8);
                    // Reaching today hides the right arrow and shows the localized today text
                    // instead of a date.
                    if (currentDate.equals(d)) {
                        ivRight.setVisibility(View.INVISIBLE);
                        tvTime.setText(getString(R.string.frag_home_today));
                    } else {

                        tvTime.setText(d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8));
                    }
                }
                if (chartMode == 1) {
                    dateHelper = dateHelper.plusMonths(1);
                    String d = dateHelper.toString("yyyyMMdd").substring(0, 6);
                    // In month mode, the arrow hides once the cursor's year-month equals today's,
                    // and the label still shows year-month.
                    if (currentDate.substring(0, 6).equals(d)) {
                        ivRight.setVisibility(View.INVISIBLE);

                    }
                    tvTime.setText(d.substring(0, 4) + "-" + d.substring(4, 6));
                }
                refreshChart();
                break;
        }
    }

    /**
     * 刷新表格
     */
    final void refreshChart() {
        // Both charts are hidden and their details closed first, so only the chart for the current
        // mode becomes visible.
        chartView.setVisibility(View.GONE);
        chartView2.setVisibility(View.GONE);
        chartView.hideDetails();
        chartView2.hideDetails();
        // Requires at least one cached user, otherwise get(0) throws IndexOutOfBoundsException.
        String uID = AppState.cachedUsers.get(0).getUID();
        List<Integer> heartDataList = new ArrayList<>();
        if (chartMode == 0) {
            chartView.setVisibility(View.VISIBLE);
            String d = dateHelper.toString("yyyyMMdd").substring(0, 8);
            ArrayList<BraceletData> brcList = com.vise.baseble.database.BraceletDao.instance.queryByDateAndUid(d, uID);
            int heartSize = brcList.size();
            // 144 records per day, four values each
            int lenth = 576;
            int[] yValue;
            String[] xlabel;
            yValue = new int[lenth];
            xlabel = new String[yValue.length];
            for (int i = 0; i < 144; i++) {
                yValue[i * 4] = 0;
                yValue[i * 4 + 1] = 0;
                yValue[i * 4 + 2] = 0;
                yValue[i * 4 + 3] = 0;
                if (heartSize > i) {
                    yValue[i * 4] = brcList.get(i).getHeartValueOne();
                    yValue[i * 4 + 1] = brcList.get(i).getHeartValueTwo();
                    yValue[i * 4 + 2] = brcList.get(i).getHeartValueThree();
                    yValue[i * 4 + 3] = brcList.get(i).getHeartValue();
                    // Only the first non-zero of a record's four values counts toward the
                    // statistics. A record with all four at zero adds nothing.
                    if (yValue[i * 4 + 0] > 0) heartDataList.add(yValue[i * 4]);
                    else if (yValue[i * 4 + 1] > 0) heartDataList.add(yValue[i * 4 + 1]);
                    else if (yValue[i * 4 + 2] > 0) heartDataList.add(yValue[i * 4 + 2]);
                    else if (yValue[i * 4 + 3] > 0) heartDataList.add(yValue[i * 4 + 3]);
                }
                // Labels sit every 24 values, which is every 6 records. For example, i = 6 puts
                // "1" at index 24 and i = 138 puts "23" at index 552.
                if ((i * 4) % 24 == 0)
                    xlabel[i * 4] = i * 4 / 24 + "";
                else xlabel[i * 4] = "";

                xlabel[i * 4 + 1] = "";
                xlabel[i * 4 + 2] = "";
                xlabel[i * 4 + 3] = "";

            }
            chartView.setxLabel(xlabel);
            chartView.setxValue(yValue);
            chartView.setTitle(getString(R.string.frag_hearthis_real_time_heart_rate));
            chartView.fresh();
            // With no non-zero values, max, min and the average all show 0.
            int max = 0, min = 0;
            int sum = 0;
            if (heartDataList.size() > 0) {
                max = heartDataList.get(0);
                min = max;
            }

            for (int i = 0; i < heartDataList.size(); i++) {
                sum += heartDataList.get(i);
                if (heartDataList.get(i) > max) max = heartDataList.get(i);
                if (heartDataList.get(i) < min) min = heartDataList.get(i);

            }

            // Integer division truncates, so readings 70 and 71 give an average of 141 / 2 = 70.
            tv_average_heart.setText(heartDataList.size() > 0 ? sum / heartDataList.size() + "" : "0");
            tv_max_heart.setText(String.valueOf(max));
            tv_min_heart.setText(String.valueOf(min));
        } else {
            chartView2.setVisibility(View.VISIBLE);
            String d = dateHelper.toString("yyyyMMdd").substring(0, 6);
            // Length of the cursor's month, for example 30 or 31. Each day gets one slot and one
            // label.
            int newDays = dateHelper.dayOfMonth().getMaximumValue();
            int[] yValue;
            String[] xlabel;
            yValue = new int[newDays];
            xlabel = new String[yValue.length];
            for (int i = 0; i < newDays; i++) {
                yValue[i] = 0;
                // Day numbers below 10 get a leading zero, so i = 0 gives "…01" and i = 9 gives
                // "…10". This forms the full yyyyMMdd key.
                String currentTime = d + (i + 1 < 10 ? "0" + (i + 1) : i + 1);
                // For today, the last record of the day's list supplies the resting value. For any
                // other day, the query key has "2350" appended and the first match is used. Days
                // with no match stay 0.
                if (currentTime.equals(currentDate.substring(0, 8))) {
                    ArrayList<BraceletData> brcList = com.vise.baseble.database.BraceletDao.instance.queryByDateAndUid(currentTime, uID);
                    if (brcList.size() > 0)
                        yValue[i] = brcList.get(brcList.size() - 1).getRestingHeartValue();
                } else {
                    ArrayList<BraceletData> brcList = com.vise.baseble.database.BraceletDao.instance.queryByDateAndUid(currentTime +
                            "2350", uID);
                    if (brcList.size() > 0)
                        yValue[i] = brcList.get(0).getRestingHeartValue();
                }

                xlabel[i] = "" + (i + 1);

            }
            chartView2.setxLabel(xlabel);
            chartView2.setxValue(yValue);
            chartView2.setTitle(getString(R.string.frag_hearthis_resting_heart_rate));
            chartView2.fresh();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes open detail displays on both charts when leaving the foreground.
        chartView.hideDetails();
        chartView2.hideDetails();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        if (dataReceiver != null)
            getActivity().unregisterReceiver(dataReceiver);
    }

}
