/*
 * Shows the bracelet search screen. onCreate inflates the layout and binds the top bar and the
 * search button, and a press on the search button asks the bracelet manager to look for a device.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

public class SearchBraceletActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bracelet);
        // Binding must follow setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
    }



    @Override
    @OnClick(R.id.ib_search_bracelet)
    public void onClick(View v) {
        // The base class sees every click first; only the search button's id starts a search.
        super.onClick(v);
        if (v.getId() == R.id.ib_search_bracelet) {
            com.vise.baseble.BraceletManager.findBracelet();
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_bracelet);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
    }
}
