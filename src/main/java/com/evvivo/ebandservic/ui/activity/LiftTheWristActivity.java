/*
 * Queries the bracelet's mode on open and, on each row tap, requests the opposite of what the
 * switch shows. The switch is never set locally, only from the reply that arrives on EventBus.
 * Without a connection a tap only shows a toast, and the switch keeps its layout default.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Toggles the bracelet's raise-wrist-to-wake mode. The switch shows the state the bracelet
 * reports: the reply to the query (0x02 0x17) and to a change (0x03 0x28) carry it in byte 2.
 */
public class LiftTheWristActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.img_lift)
    AppCompatImageView img_lift;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lift_the_wrist);
        // Registered before the query is sent, so the reply has a subscriber.
        EventBus.getDefault().register(this);
        // The query is sent only when connected. Its reply (02 17) sets the switch.
        if (BraceletManager.isConnected()) {
            BraceletManager.getRaiseWristMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.settings_lift_wrist);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    @OnClick(R.id.rl)
    @Override
    public void onClick(View v) {
        if (BraceletManager.isConnected()) {
            // Asks for the opposite state; the switch follows the bracelet's reply.
            BraceletManager.setRaiseWristMode(switch1.isChecked() ? 0 : 1);
        } else {
            Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        if ((data[0] == (byte) 0x02 && data[1] == (byte) 0x17)
                || (data[0] == (byte) 0x03 && data[1] == (byte) 0x28)) {
            // Any non-zero byte 2 means on. Example: 03 28 01 checks the switch; 02 17 00 clears
            // it.
            switch1.setChecked(data[2] != 0);
        }
    }
}
