/*
 * onCreate runs loadSleep once, so the figures do not refresh while the screen stays open.
 * loadSleep reads the stored records dated yesterday and today and keeps only types 17 to 20. Each
 * kept record adds a point to the dial and ten minutes to one of three totals: 20 is deep sleep,
 * 19 is light sleep, and 17 or 18 is awake. The dial also receives the sum of the three totals.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.SleepRoundView;
import com.evvivo.ebandservic.util.BraceletDataFilter;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.model.BraceletData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Last night's sleep: the stored records from yesterday evening to this morning (the same cycle
 * the sleep history uses) drawn on the 24-hour dial, with the deep, light and awake durations.
 */
public class SleepActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.SleepRoundView)
    SleepRoundView mSleepRoundView;
    @BindView(R.id.tv_deep_time)
    TextView tv_deep_time;
    @BindView(R.id.tv_light_time)
    TextView tv_light_time;
    @BindView(R.id.tv_wake_time)
    TextView tv_wake_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
        // Runs only at creation, after the layout is set.
        loadSleep();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.common_title_back_normal));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadSleep() {
        // Both dates come from the device clock in its default time zone.
        DateTime now = new DateTime();
        ArrayList<BraceletData> records = BraceletDataFilter.filterBraceletData(
                now.minusDays(1).toString("yyyyMMdd"), now.toString("yyyyMMdd"));
        List<SleepRoundView.SleepData> sleepData = new ArrayList<>();
        int deep = 0, light = 0, wake = 0;
        if (records != null) {
            for (BraceletData record : records) {
                int type = record.getType();
                // Types outside 17 to 20 are left out of both the dial and the totals.
                if (type < 17 || type > 20) {
                    continue;
                }
                // Each record covers ten minutes, dated yyyyMMddHHmm. The dial counts midnight as
                // hour 24.
                int h = Integer.parseInt(record.getDate().substring(8, 10));
                int min = Integer.parseInt(record.getDate().substring(10, 12));
                if (h == 0) {
                    h = 24;
                }
                // The key puts the hour before the minutes with midnight as 24, so 00:30 gives
                // 2430 and ranks after 23:50's 2350.
                sleepData.add(new SleepRoundView.SleepData(h * 100 + min, h, min, type));
                if (type == 20) {
                    deep += 10;
                } else if (type == 19) {
                    light += 10;
                } else {
                    // Types 17 and 18 both count as awake time.
                    wake += 10;
                }
            }
        }
        tv_deep_time.setText(duration(deep));
        tv_light_time.setText(duration(light));
        tv_wake_time.setText(duration(wake));
        // With no records every total is 0, and the dial shows "0h0min".
        mSleepRoundView.setSleepData(sleepData, duration(deep + light + wake));
    }

    /** Minutes as hours and minutes, for example 130 gives "2h10min". */
    private static String duration(int minutes) {
        // Integer division gives the hours and the remainder the minutes.
        return minutes / 60 + "h" + minutes % 60 + "min";
    }
}
