/*
 * Shows the bracelet's live step count, distance and calories against the user's daily goal.
 * onCreate registers with EventBus, sets the progress ring's maximum from the cached goal, and
 * asks the bracelet for real-time data if it is connected. A pull-to-refresh asks again after a
 * two-second delay. Replies arrive as byte arrays on the main thread through getByte, which passes
 * only 0x02 0x07 packets to setByte for parsing and display. onDestroy unregisters from EventBus.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.RoundProgressStepsView;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.util.HexUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_SwipeRefreshLayout)
    SwipeRefreshLayout home_SwipeRefreshLayout;
    @BindView(R.id.step_RoundProgressView)
    RoundProgressStepsView step_RoundProgressView;
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_km)
    TextView tv_km;
    /**
     * Latest parsed step count; public, and overwritten by each matching packet.
     */
    public int step = 0;
    /**
     * Daily step target, used only as the ring's maximum.
     */
    private int goal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        // Registered before the real-time request below, so getByte is already subscribed when
        // that request is sent.
        EventBus.getDefault().register(this);
        // A null goal falls back to 10000; a stored value must parse as a decimal int or
        // Integer.parseInt throws. Reads entry 0 of AppState.cachedUsers, so the cache needs at
        // least one user.
        goal = AppState.cachedUsers.get(0).getUSER_INFO_GOAL() == null ? 10000 : Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_GOAL());
        step_RoundProgressView.setMax(goal);
        step_RoundProgressView.setStepTextSize(getResources().getDimension(R.dimen.font3));
        step_RoundProgressView.setGoalTextSize(getResources().getDimension(R.dimen.font4));
        initSwipeRefresh();
        // With no connection nothing is requested, and the text fields keep their layout values
        // until a packet arrives.
        if (com.vise.baseble.BraceletManager.isConnected()) {
            com.vise.baseble.BraceletManager.getRealTimeData();
        }
    }

    private void initSwipeRefresh() {
        home_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.dark_green));
        home_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the UI thread that calls onRefresh, so after 2000 ms
                // the spinner is hidden and the connection is checked there, not at the moment of
                // the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        home_SwipeRefreshLayout.setRefreshing(false);
                        if (com.vise.baseble.BraceletManager.isConnected()) {
                            com.vise.baseble.BraceletManager.getRealTimeData();
                        } else {
                            Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.common_title_back_normal));
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                // Passes the share item's view to CommonUtils.shareScreenshot; returning true
                // marks every menu click as handled, including ids with no case.
                CommonUtils.shareScreenshot(this, findViewById(R.id.share));
                break;
            default:
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] bytes) {
        // Assumes at least two bytes; other packet types posted on the bus are ignored here.
        if (bytes[0] == 0x02 && bytes[1] == 0x07) {
            setByte(bytes);
        }
    }

    /**
     * Fields are read as two-hex-digit byte pairs from HexUtil.bytesToHex(data), least significant first. When
     * the high byte is "00" it is dropped. For example, "10","27","00" gives "2710". The string
     * needs at least 28 characters.
     */
    public void setByte(byte[] data) {

        // Each byte becomes two hex characters, so characters 2n and 2n+1 hold byte n: steps come
        // from bytes 2 to 4, distance from bytes 8 to 10 and calories from bytes 11 to 13.
        String dataStrings = HexUtil.bytesToHex(data);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        boolean metric = Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC());
        String dis, kcal, step;
        float distance;
        int calories;
        String dis_0 = dataStrings.substring(16, 18);
        String dis_1 = dataStrings.substring(18, 20);
        String dis_2 = dataStrings.substring(20, 22);
        // Only the top byte is tested; a zero middle byte stays, so "05","00","01" gives "010005".
        // Dropping a leading "00" does not change the parsed value.
        if (dis_2.equals("00")) {
            dis = dis_1 + dis_0;
        } else {
            dis = dis_2 + dis_1 + dis_0;
        }

        String kca_0 = dataStrings.substring(22, 24);
        String kca_1 = dataStrings.substring(24, 26);
        String kca_2 = dataStrings.substring(26, 28);
        if (kca_2.equals("00")) {
            kcal = kca_1 + kca_0;
        } else {
            kcal = kca_2 + kca_1 + kca_0;
        }
        String step_0 = dataStrings.substring(4, 6);
        String step_1 = dataStrings.substring(6, 8);
        String step_2 = dataStrings.substring(8, 10);
        if (step_2.equals("00")) {
            step = step_1 + step_0;
        } else {
            step = step_2 + step_1 + step_0;
        }
        String distanceUnit = metric ? "Km" : "mile";
        // Distance arrives in meters: metric divides by 1000, imperial multiplies by 0.0006214
        // miles per meter. For 0x2710 = 10000 this gives 10.00Km, or 6.21mile after the "0.00"
        // format.
        distance = metric ? HexUtil.hexToInt(dis) / 1000.0f : HexUtil.hexToInt(dis) * 0.0006214f;
        tv_km.setText(decimalFormat.format(distance) + distanceUnit);
        calories = HexUtil.hexToInt(kcal);
        tv_kcal.setText(calories + "Kcal");
        // The local String step shadows the field, so this.step is needed to store the parsed
        // count.
        this.step = HexUtil.hexToInt(step);
        com.vise.baseble.util.LogUtil.log("step---" + this.step);
        // Progress is set against the max taken from goal, while tv_step shows the raw count.
        step_RoundProgressView.setProgress(this.step);
        tv_step.setText(this.step + "");
    }
}
