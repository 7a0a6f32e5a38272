/*
 * Screen for the incoming-call alert: a switch that turns the alert on or off, and a slider that
 * sets a delay from 0 to 30. On create it registers for EventBus byte frames. If the bracelet is
 * connected it asks for the current delay, and the reply moves the slider. The switch state is
 * kept as a string in the first cached user's record. The delay is sent to the bracelet only when
 * the top bar's confirm option is tapped, which also closes the screen.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComingActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.img_call)
    AppCompatImageView img_call;
    @BindView(R.id.call_seekbar)
    AppCompatSeekBar call_seekbar;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    /**
     * Last slider value, from 0 to 30. It is updated by both user drags and device replies, and it
     * is what the confirm action sends.
     */
    int mprogress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so the guard keeps a repeat
        // onCreate path from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initSeekBar();
        // The request only starts the query. The answer comes back asynchronously as a byte frame
        // handled by getByte.
        if (BraceletManager.isConnected()){
            BraceletManager.getIncomingCallDelay();
        }
    }

    @Override
    public void initParams() {
        // If the first cached user has no device address, the row is disabled, so the switch
        // cannot be toggled through its click handler.
        if (AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null) {
            rl1.setEnabled(false);
        } else {
            // CALL_ALERT is stored as text. parseBoolean gives true only for "true" (any case), so
            // a null or other value shows as off.
            switch1.setChecked(Boolean.parseBoolean(AppState.cachedUsers.get(0).getCALL_ALERT()));
            img_call.setBackground(ContextCompat.getDrawable(this, R.drawable.telephone_img));
        }
    }

    private void initSeekBar() {
        call_seekbar.setMax(30);
        call_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mprogress = progress;
                // This also fires for setProgress calls from getByte. A device reply of 12
                // therefore sets mprogress to 12 and shows "<call_prompt> 12 <call__time_prompt>".
                tv_progress.setText(getResources().getString(R.string.call_prompt) + " "+progress+" "+getResources().getString(R.string.call__time_prompt));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_incoming);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setUpTextOption(getResources().getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm option is the only place the delay is written to the bracelet.
                // Leaving by back navigation discards slider changes.
                BraceletManager.setIncomingCallDelay(mprogress);
                finish();
            }
        });
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    @OnClick({R.id.rl1})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                // The switch is flipped first, and its new state is what gets saved. This keeps
                // the database and the UI in agreement.
                switch1.setChecked(!switch1.isChecked());//取反
                // The value is saved as "true" or "false", matching what initParams parses back
                // from getCALL_ALERT.
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "call_alert", String.valueOf(switch1.isChecked()));
                img_call.setBackground(ContextCompat.getDrawable(this, R.drawable.telephone_img));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] b) {
        // Only frames whose first two bytes are 0x02, 0x11 are treated as the delay reply, and
        // byte 5 carries the value. SeekBar clamps it into 0..30.
        if (b[0] == (byte) 0x02 && b[1] == (byte) 0x11) {
            call_seekbar.setProgress(b[5]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
