/*
 * Monthly blood-pressure history screen. A DateTime cursor starts at the current moment, and the
 * left and right arrows move it one month at a time while the label shows it as year-month.
 * refreshChart builds one point per day of the cursor's month for two series and hands the arrays
 * to BloodChartView. The values are drawn from Random, not read from storage.
 */
package com.evvivo.ebandservic.ui.fragment;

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
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.ui.widget.BloodChartView;

import java.util.Random;

import org.joda.time.DateTime;

public class BloodHisFragment extends BaseFragment {
    @BindView(R.id.iv_right)
    AppCompatImageView ivRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.chartView)
    BloodChartView bloodChartView;
    /**
     * The month cursor moved by the arrows. Only its year and month matter for the label and the
     * day count.
     */
    private DateTime dateHelper;
    private String currentDate;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_blood_his, null);
        ButterKnife.bind(this, root);
        dateHelper = new DateTime();
        // Fixed at creation as yyyyMMdd. Characters 0–4 give the year and 4–6 the month, and its
        // first six characters mark the month where the right arrow is hidden.
        currentDate = dateHelper.toString("yyyyMMdd");
        tvTime.setText(currentDate.substring(0, 4) + "-" + currentDate.substring(4, 6));
        refreshChart();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open point-detail display when the screen leaves the foreground.
        bloodChartView.hideDetails();
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Any step back leaves a later month to return to, so the right arrow is shown
                // again.
                ivRight.setVisibility(View.VISIBLE);
                dateHelper = dateHelper.minusMonths(1);
                String d = dateHelper.toString("yyyyMMdd").substring(0,6);
                tvTime.setText(d.substring(0, 4) + "-" + d.substring(4, 6));
                break;
            case R.id.iv_right:
                dateHelper = dateHelper.plusMonths(1);
                d = dateHelper.toString("yyyyMMdd").substring(0,6);
                // Hides the right arrow once the cursor is back at the creation month. Its
                // starting visibility comes from the layout.
                if (currentDate.substring(0, 6).equals(d)) {
                    ivRight.setVisibility(View.INVISIBLE);
                }
                tvTime.setText(d.substring(0, 4) + "-" + d.substring(4, 6));
                break;
        }
        // Runs after either arrow, so the random values are redrawn on every click.
        refreshChart();
    }

    private void refreshChart() {
        // Number of days in the cursor's month, for example 29 for a leap-year February and 31 for
        // a 31-day month. It sizes all three arrays.
        int newDays = dateHelper.dayOfMonth().getMaximumValue();
        int[] yValue;
        int[] yValue2;
        String[] xlabel;
        yValue = new int[newDays];
        yValue2 = new int[newDays];
        xlabel = new String[newDays];
        Random random = new Random();

        for (int i = 0; i < newDays; i++) {
            xlabel[i] = "" + (i + 1);
            // nextInt(20) yields 0–19, so the first series falls in 70–89. nextInt(30) puts the
            // second series in 110–139.
            yValue[i] = 70 + random.nextInt(20);
            yValue2[i] = 110 + random.nextInt(30);
        }

        // The lower series goes to setxValue and the higher one to setxValue2. Labels are day
        // numbers "1" up to the month's length.
        bloodChartView.setxValue(yValue);
        bloodChartView.setxValue2(yValue2);
        bloodChartView.setxLabel(xlabel);
        bloodChartView.setTitle("");
        bloodChartView.fresh();
    }
}
