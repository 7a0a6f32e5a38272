/*
 * Shows and toggles a stored music-control setting for the first cached user. initParams reads the
 * saved string into the switch and picks the matching icon. A click on rl flips the switch, writes
 * the new value back through UserDataDao and swaps the icon. When that user has no device address,
 * rl is disabled so the setting cannot change.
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
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

public class MusicActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.switch1)
    SwitchCompat  switch1;
    @BindView(R.id.img_music)
    AppCompatImageView img_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
    }


    @Override
    public void initParams() {
        // A disabled rl still receives touches but does not deliver clicks, so onClick is not
        // reached; the switch and icon keep their layout defaults.
        if (AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null) {
            rl.setEnabled(false);
        } else {
            // parseBoolean yields true only for "true" in any letter case, so a null or any other
            // stored value shows as off.
            switch1.setChecked(Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_MUSIC()));
            boolean isControl = Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_MUSIC());
            Drawable drawable;
            if (isControl) {
                drawable = ContextCompat.getDrawable(this, R.drawable.music_img);
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.no_music_img);
            }
            img_music.setBackground(drawable);
        }
    }


    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_music);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    @Override
    @OnClick({R.id.rl})
    public void onClick(View v) {
        // The switch is flipped in code and its new state is what gets saved. For example, off
        // before the click stores "true" and shows music_img, and that text is read back through
        // parseBoolean in initParams.
        switch1.setChecked(!switch1.isChecked());
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "control_music", String.valueOf(switch1.isChecked()));

        boolean isControl = switch1.isChecked();
        Drawable drawable;
        if (isControl) {
            drawable = ContextCompat.getDrawable(this, R.drawable.music_img);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.no_music_img);
        }
        img_music.setBackground(drawable);
    }
}
