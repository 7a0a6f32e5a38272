/*
 * Lets the user turn bracelet camera control on or off and saves the choice to the user database.
 * initParams reads the first cached user: with no stored device address it shows a hint and
 * disables the row; otherwise it hides the hint and sets the switch from CONTROL_TAKE_PICTURES. A
 * click on the row flips the switch and writes the new state under "control_take_pictures".
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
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

public class TakeActivity extends BaseActivity {


    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.switch1)
    SwitchCompat switch1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take);
        // Binds after setContentView, since the fields are looked up in the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
        String s = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
        if (s == null){
            rlHint.setVisibility(View.VISIBLE);
            // A disabled row does not deliver taps, so onClick cannot change the setting; the
            // switch keeps its layout state here.
            rl.setEnabled(false);
        }else{
            rlHint.setVisibility(View.GONE);
            // Boolean.parseBoolean reads anything other than "true" (ignoring case) as off.
            switch1.setChecked(Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_TAKE_PICTURES()));
        }
    }


    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_take);
        mCommonTopBar.setBackground(getResources().getColor(R.color.bg_color_4A));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_color_4A),0);
    }

    @OnClick(R.id.rl)
    @Override
    public void onClick(View view) {
        // The switch is flipped first and then read back, so the stored string is the new state.
        switch1.setChecked(!switch1.isChecked());
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(),
                "control_take_pictures",
                String.valueOf(switch1.isChecked()));
    }
}
