/*
 * Shows and toggles SMS notification for the first cached user. initParams disables the row when
 * that user has no device address; otherwise it sets the switch and the icon from the stored
 * string. Tapping the row flips the switch, writes the new value to "sms_notification" and swaps
 * the icon to match.
 */
package com.evvivo.ebandservic.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

public class SmsActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.img_sms)
    AppCompatImageView img_sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
        // With no device address the switch and icon keep their layout defaults; a disabled row
        // does not dispatch clicks, so onClick cannot run.
        if (AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null){
            rl.setEnabled(false);
        }else {
            // Boolean.parseBoolean is true only for "true" in any letter case; null or any other
            // text reads as false, so the switch starts off and the no-SMS icon shows.
            switch1.setChecked(Boolean.parseBoolean(AppState.cachedUsers.get(0).getSMS_NOTIFICATION()));
            boolean check_sms = Boolean.parseBoolean(AppState.cachedUsers.get(0).getSMS_NOTIFICATION());
            Drawable dra = ContextCompat.getDrawable(this, check_sms ? R.drawable.sms_img : R.drawable.no_sms_img);
            img_sms.setBackground(dra);
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_sms);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarTranslucent(this);
    }

    @OnClick({R.id.rl})
    @Override
    public void onClick(View view) {
        Drawable dra;
        // The code flips the switch on each row tap, and its new state is both the value stored,
        // "true" or "false", and what picks the icon.
        switch1.setChecked(!switch1.isChecked());
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sms_notification", String.valueOf(switch1.isChecked()));
        dra = ContextCompat.getDrawable(this, switch1.isChecked() ? R.drawable.sms_img : R.drawable.no_sms_img);
        img_sms.setBackground(dra);
    }
}
