/*
 * Sends start and stop requests, and every visible change comes from the bracelet's reply on
 * EventBus, so measuring follows the device, not the button. setMeasuring is the only place that
 * flips the flag, the button text and the dial animation, and it ignores repeated states.
 * Live-data heart values are shown only while no measurement runs, so they never overwrite a
 * measured reading. onDestroy unregisters before it asks for the stop, so the bracelet's reply to
 * that stop is not handled here.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.fragment.HomeFragment;
import com.evvivo.ebandservic.ui.widget.HeartRoundProgressView;
import com.evvivo.ebandservic.ui.widget.RoundButton;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Real-time heart rate: bt_start turns the bracelet's live measurement on or off (02 09). Replies
 * 02 09 01 00 (started), 02 09 01 v (a reading of v bpm) and 02 09 00 (stopped) drive the dial and
 * the button text; the heart value of a live-data frame (02 07, byte 5) is shown as well.
 */
public class HeartActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.RoundProgressView)
    HeartRoundProgressView mRoundProgressView;
    @BindView(R.id.bt_start)
    RoundButton bt_start;

    /**
     * Mirrors the state the bracelet reports, and changes only through setMeasuring.
     */
    private boolean measuring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart);
        EventBus.getDefault().register(this);
        mRoundProgressView.setType(1);
        // The last heart value of a live-data frame, until a measurement gives a new one.
        mRoundProgressView.setData1(String.valueOf(HomeFragment.heartRate & 0xff));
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

    @Override
    @OnClick(R.id.bt_start)
    public void onClick(View v) {
        // super.onClick runs first, and the id check keeps other views out.
        super.onClick(v);
        if (v.getId() == R.id.bt_start) {
            if (BraceletManager.isConnected()) {
                // The state changes only when the bracelet answers, in getByte.
                BraceletManager.requestRealtimeHeartRate(!measuring);
            } else {
                Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        // Example: 02 09 01 48 shows 72 on the dial, 02 09 01 00 starts measuring, and 02 09 00
        // stops it.
        if (data[0] == 0x02 && data[1] == 0x09) {
            // Any byte 2 other than 1 counts as stopped.
            if (data[2] == 1) {
                if (data[3] == 0) {
                    setMeasuring(true);
                } else {
                    // & 0xff reads the byte as unsigned, so 0xB4 shows as 180 rather than -76.
                    mRoundProgressView.setData1(String.valueOf(data[3] & 0xff));
                    mRoundProgressView.invalidate();
                }
            } else {
                setMeasuring(false);
            }
        }
        // Skipped while measuring, so a live-data frame cannot replace a measured value. Example:
        // byte 5 = 0x50 shows 80.
        if (data[0] == 0x02 && data[1] == 0x07 && !measuring) {
            mRoundProgressView.setData1(String.valueOf(data[5] & 0xff));
            mRoundProgressView.invalidate();
        }
    }

    private void setMeasuring(boolean on) {
        // A repeated reply with the same state returns here, so the animations are not restarted.
        if (on == measuring) {
            return;
        }
        measuring = on;
        if (on) {
            bt_start.setText(R.string.activity_heart_measure_stop);
            mRoundProgressView.startAnim();
            mRoundProgressView.startHeartAnim();
        } else {
            bt_start.setText(R.string.activity_heart_measure);
            mRoundProgressView.stopAnim();
            // invalidate redraws the dial in its stopped state.
            mRoundProgressView.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only a running measurement is stopped: the dial animation ends and, if the bracelet is
        // still connected, it is asked to end the measurement.
        if (measuring) {
            mRoundProgressView.stopAnim();
            if (BraceletManager.isConnected()) {
                BraceletManager.requestRealtimeHeartRate(false);
            }
        }
    }
}
