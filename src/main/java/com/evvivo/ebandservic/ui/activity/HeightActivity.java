/*
 * Ties a scale bar to the first cached user's height. The stored value sets the bar's starting
 * position, and each scroll updates the label and writes the field through UserDataDao. Next
 * starts WeightActivity and finishes this screen.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.MnScaleBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

/**
 * Profile set-up step between SexActivity and WeightActivity: the height in cm on a scale,
 * stored on the cached user as it moves. "Next" goes on to WeightActivity.
 */
public class HeightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height);
        StatusBarUtils.setStatusBarTranslucent(this);
        CommonTopBar topBar = findViewById(R.id.common_top_bar);
        topBar.setUpNavigateMode();
        topBar.setTitle(R.string.act_person_height);
        topBar.setUpTextOption(getString(R.string.next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WeightActivity.class));
                finish();
            }
        });

        final TextView tvHeight = findViewById(R.id.tv_height);
        MnScaleBar scaleBar = findViewById(R.id.scale_bar);
        scaleBar.setOnScrollListener(new MnScaleBar.OnScrollListener() {
            @Override
            public void onScrollScale(int scale) {
                tvHeight.setText(scale + "cm");
                // Each scroll step writes the value as text under the user's uid. Example: scale
                // 175 shows "175cm" and stores "175".
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "height", String.valueOf(scale));
            }
        });
        // parseInt throws on an empty or non-numeric stored height, so the profile must already
        // hold a whole number of centimetres.
        scaleBar.setSelectedValue(Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_HEIGHT()));
    }
}
