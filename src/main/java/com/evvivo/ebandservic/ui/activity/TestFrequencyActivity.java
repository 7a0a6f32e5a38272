/*
 * Lets the user pick a heart-rate measuring period in minutes from a wheel and sends it to the
 * bracelet through BraceletManager.setHeartRatePeriod when the top bar's storage option is tapped.
 * onCreate fills the list of choices, preselects the row matching the "minute" extra, then builds
 * the wheel. The activity stays registered on EventBus from onCreate to onDestroy and closes
 * itself when a byte reply starting 0x03 0x26 arrives.
 */
package com.evvivo.ebandservic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFrequencyActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.wheelview_min)
    WheelView wheelview_min;
    /**
     * Wheel labels in display order; index 0 is "2.5", the only entry Integer.parseInt cannot
     * read.
     */
    ArrayList<String> list = new ArrayList<>();
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_frequency);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Must run before the extras loop below, which searches this list; with an empty list
        // selected would stay 0.
        setList();
        //初始化WheelView
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A value matching no entry, or a missing extra, leaves selected at 0, so the wheel
            // opens on "2.5"; equals(null) is simply false, so a null "minute" does not throw.
            for (int i = 0; i < list.size(); i++) {
                // "minute" is null until the period reply reached the caller.
                if (list.get(i).equals(extras.getString("minute")))
                    selected = i;
            }
        }
        initWheelview();
    }

    @Override
    public void initParams() {
        super.initParams();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.test_frequency);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        mCommonTopBar.setUpTextOption(getString(R.string.storage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 ("2.5") is sent as 3 because its label is not an integer; any other row is
                // parsed, e.g. row 3 sends 30.
                int value = (wheelview_min.getCurrentPosition() == 0) ? 3 : Integer.parseInt(list.get(wheelview_min.getCurrentPosition()));
                BraceletManager.setHeartRatePeriod(value);
            }
        });
    }

    private void setList() {
        list.add("2.5");
        list.add("5");
        list.add("10");
        list.add("30");
        list.add("60");
        list.add("120");
    }

    private void initWheelview() {
        WheelView.WheelViewStyle wheelStyle = new WheelView.WheelViewStyle();
        wheelStyle.selectedTextColor = Color.parseColor("#80cbc7");
        wheelStyle.holoBorderColor = Color.parseColor("#00968e");
        wheelStyle.backgroundColor = Color.parseColor("#f8f8f8");
        wheelStyle.textColor = Color.parseColor("#80cbc7");
        wheelStyle.selectedTextSize = 20;
        wheelview_min.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        wheelview_min.setWheelSize(5);
        // Uses the index found in onCreate, so this method must run after the extras loop.
        wheelview_min.setSelection(selected);
        wheelview_min.setSkin(WheelView.Skin.Holo);
        wheelview_min.setWheelData(list);
        wheelview_min.setStyle(wheelStyle);
        wheelview_min.setExtraText(getResources().getString(R.string.minute), Color.parseColor("#f8f8f8"), 50, 150);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] value) {
        // Expects at least two bytes; only the 0x03 0x26 reply finishes the screen, and all other
        // byte events are ignored.
        if (value[0] == 0x03 && value[1] == 0x26) {
            finish();
        }
    }

}
