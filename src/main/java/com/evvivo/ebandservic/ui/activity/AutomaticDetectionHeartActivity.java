/*
 * Shows and toggles the bracelet's automatic heart-rate detection, and shows its test frequency
 * with a link to change it. Requests go out through BraceletManager, and answers come back as
 * byte[] EventBus events that getByte decodes into the switch and the frequency row. The
 * subscription is dropped in onPause and restored in onResume, so replies posted while the screen
 * is paused are not delivered here. The frequencyOpened flag decides whether the frequency is
 * re-queried in onResume or after the first mode reply.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.vise.baseble.BraceletManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutomaticDetectionHeartActivity extends BaseActivity {

    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.img_lift)
    AppCompatImageView img_lift;
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_test_frequency)
    RelativeLayout rl_test_frequency;
    @BindView(R.id.view_test_frequency)
    View view_test_frequency;
    /**
     * Set once the frequency screen has been opened. From then on, the period query happens in
     * onResume instead of in getByte.
     */
    private boolean frequencyOpened;
    /**
     * Last reported frequency as text, passed to TestFrequencyActivity; it stays null until a 0x02
     * 0x26 packet arrives.
     */
    private String minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_detection_heart);
        // Registers before querying so the detect-mode reply can reach getByte.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (BraceletManager.isConnected()) {
            BraceletManager.getHeartRateDetectMode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only re-queries after returning from TestFrequencyActivity. That is when frequencyOpened
        // is set, so a changed frequency gets shown.
        if (BraceletManager.isConnected() && frequencyOpened) {
            BraceletManager.getHeartRatePeriod();
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.automatic_detection_heart);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.dark_green),112);
    }

    @OnClick({R.id.rl_test_frequency, R.id.rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl:
                if (isConnDevice()) {
                    // Sends the opposite of the state shown: checked sends 0 and unchecked sends
                    // 1. The switch is set from the bracelet's reply in getByte.
                    int mode = switch1.isChecked() ? 0 : 1;
                    BraceletManager.setHeartRateMode(mode);
                }
                break;
            case R.id.rl_test_frequency:
                Bundle bundle = new Bundle();
                bundle.putString("minute", minute);
                Intent intent = new Intent(this, TestFrequencyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                frequencyOpened = true;
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] by) {
        // Either of these two headers carries the on/off state in byte 2, where any non-zero value
        // means on.
        if (by[0] == (byte) 0x03 && by[1] == (byte) 0x25
                || by[0] == (byte) 0x02 && by[1] == (byte) 0x16) {
            switch1.setChecked(by[2] != 0);

            img_lift.setBackground(ContextCompat.getDrawable(AutomaticDetectionHeartActivity.this, R.drawable.heart_anmin_img));
            // On the first state reply, also requests the frequency with getHeartRatePeriod(),
            // unless that already happens in onResume.
            if (!frequencyOpened) {
                BraceletManager.getHeartRatePeriod();
            }
        }

        // A frequency reply reveals the frequency row. A byte value of 3 is shown as "2.5" and any
        // other as its plain number, so 5 shows "5" followed by the minute string.
        if (by[0] == (byte) 0x02 && by[1] == (byte) 0x26) {
            view_test_frequency.setVisibility(View.VISIBLE);
            rl_test_frequency.setVisibility(View.VISIBLE);
            minute = by[2] == 3 ? "2.5" : by[2] + "";
            tv_minute.setText(minute + getResources().getString(R.string.minute));
        }
    }


    /**
     * Returns the connection state and shows a not-connected toast when it is false.
     */
    private boolean isConnDevice() {
        boolean is = BraceletManager.isConnected();
        if (!is) {
            Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
        return is;

    }
}
