/*
 * Shows a static page: a white top bar in navigate mode and one row that starts ProtocolActivity.
 * Nothing is loaded or stored.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

/**
 * The "about" screen: the app's name and a row that opens the user agreement.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initTitleBar() {
        // The 112 is handed to StatusBarUtils unchanged, along with the dark green colour.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_setting_about);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.item_protocol)
    @Override
    public void onClick(View view) {
        // The id check keeps the handler to the agreement row, even if other views route their
        // clicks here.
        if (view.getId() == R.id.item_protocol) {
            startActivity(new Intent(this, ProtocolActivity.class));
        }
    }
}
