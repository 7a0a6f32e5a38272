/*
 * Shows and edits the bracelet's do-not-disturb window. onCreate asks the bracelet for its current
 * setting through BraceletManager, and the reply arrives over EventBus as a byte array in getByte,
 * which sets the switch and the two HH:MM labels and keeps the on/off flag in open. A tap on the
 * rl row sends the switch state and both label times back to the bracelet. The start and end rows
 * open WheeIViewActivity, and onActivityResult sends the picked hour and minute together with the
 * other label's time and the stored flag. The labels are the state shared between reads and
 * writes, so they must hold H:M text before any send.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoNotDisturbActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.img_disturb)
    ImageView img_disturb;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Last label text parsed before a send; every send path re-reads the label into these rather
     * than relying on an earlier value.
     */
    private String start;
    private String end;

    /**
     * On/off byte from the most recent bracelet reply; it keeps the int default 0 until a reply
     * reaches getByte, and onActivityResult sends it as the mode.
     */
    private int open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_not_disturb);
        ButterKnife.bind(this);
        // EventBus raises an exception when a subscriber is registered twice, so the check guards
        // the call; registering before the query on the next line lets getByte receive the reply.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BraceletManager.getDoNotDisturbMode();
    }

    @Override
    public void initParams() {
        super.initParams();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.do_not_disturb_mode);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    @OnClick({R.id.rl, R.id.relat_disturb_start, R.id.relat_disturb_end})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl:
                // Sends the opposite of the switch's current state, so a tap on the row asks for a
                // toggle: checked sends 0 and unchecked sends 1. In this class the switch changes
                // only in getByte, once the bracelet answers.
                int openOrClose = 1;
                if (switch1.isChecked()) {
                    openOrClose = 0;
                }
                start = tv_start_time.getText().toString();
                // Labels are parsed as H:M, so "22:30" gives sH 22 and sM 30; text without a colon
                // or with non-digit parts makes the index or parseInt throw.
                String[] split1 = start.split(":");
                int sH = Integer.parseInt(split1[0]);
                int sM = Integer.parseInt(split1[1]);
                end = tv_end_time.getText().toString();
                String[] split2 = end.split(":");
                int eH = Integer.parseInt(split2[0]);
                int eM = Integer.parseInt(split2[1]);
                BraceletManager.setDoNotDisturb(openOrClose, sH, sM, eH, eM);
                break;
            case R.id.relat_disturb_start:
                // Both time rows use request code 0, so onActivityResult tells them apart by the
                // TimeType extra in the returned intent.
                Intent intent = new Intent(this, WheeIViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TimeType", "start");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);

                break;
            case R.id.relat_disturb_end:
                Intent intent1 = new Intent(this, WheeIViewActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("TimeType", "end");
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 0);

                break;
        }
    }

    // Do-not-disturb reply: [open, start hour, start minute, end hour, end minute] after the two header bytes
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        // Two different header pairs are accepted and parsed the same way; indexes up to 6 are
        // read, so the array must hold at least seven bytes.
        if ((data[0] == 0x02 && data[1] == 0x18) || (data[0] == 0x03 && data[1] == 0x29)) {
            open = data[2];
            switch1.setChecked(!(data[2] == 0));
            img_disturb.setBackground(ContextCompat.getDrawable(this, R.drawable.deep_sleep_img));
            // Zero padding by hand: a byte value of 7 becomes "07" and 12 stays "12", so the
            // labels read like "07:05" and split cleanly on ':' when a send parses them.
            String s = data[3] < 10 ? "0" : "";
            String s1 = data[4] < 10 ? "0" : "";
            tv_start_time.setText(s + data[3] + ":" + s1 + data[4]);
            String s2 = data[5] < 10 ? "0" : "";
            String s3 = data[6] < 10 ? "0" : "";
            tv_end_time.setText(s2 + data[5] + ":" + s3 + data[6]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择完时间后，数据的传回
        if (requestCode == 0) {
            // If the picker returns no intent or no extras, nothing is sent.
            if (data != null && data.getExtras() != null) {
                // Only the picked end of the window comes from the result; the other end is
                // re-read from its label so the bracelet always gets a full start and end pair.
                // Any TimeType other than "start" is handled as the end time. The labels are not
                // changed here, because they change only in getByte.
                if (data.getExtras().getString("TimeType").equals("start")) {
                    end = tv_end_time.getText().toString();
                    String[] split = end.split(":");
                    int eH = Integer.parseInt(split[0]);
                    int eM = Integer.parseInt(split[1]);
                    BraceletManager.setDoNotDisturb(open,
                            data.getExtras().getInt("h"), data.getExtras().getInt("min"), eH, eM);
                } else {
                    start = tv_start_time.getText().toString();
                    String[] split = start.split(":");
                    int sH = Integer.parseInt(split[0]);
                    int sM = Integer.parseInt(split[1]);
                    BraceletManager.setDoNotDisturb(open, sH, sM,
                            data.getExtras().getInt("h"), data.getExtras().getInt("min"));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity stops receiving bracelet
        // replies and EventBus no longer holds a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
