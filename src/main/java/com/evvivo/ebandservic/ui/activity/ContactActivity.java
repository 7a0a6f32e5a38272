/*
 * Shows the stored emergency contact's name and number, read from the first cached user. Tapping
 * the contact row or the OK button opens SetContactActivity with the current name and number as
 * extras. When that screen returns, the values are reloaded from the cache.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.ItemLinearLayout;
import com.evvivo.ebandservic.ui.widget.RoundButton;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.util.LogUtil;

public class ContactActivity extends BaseActivity{
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.bt_ok)
    RoundButton bt_ok;
    @BindView(R.id.item_contact)
    ItemLinearLayout item_contact;

    private String name;
    private String number;
    private TextView tv_contact;
    private TextView tv_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Reaches into the row's layout by position: child 0 must be a RelativeLayout whose child
        // 1 is the name text and child 3 is the number text. Reordering the item layout breaks
        // these casts.
        tv_contact = (TextView) ((RelativeLayout)item_contact.getChildAt(0)).getChildAt(3);
        tv_name = (TextView) ((RelativeLayout)item_contact.getChildAt(0)).getChildAt(1);
        tv_contact.setTextColor(Color.GRAY);
        initContact();
    }

    private void initContact() {
        name = AppState.cachedUsers.get(0).getUSER_CONTACT_NAME();
        number = AppState.cachedUsers.get(0).getUSER_CONTACT();
        LogUtil.log("name---:"+name);
        // Only the name gets a fallback label. A null number leaves the number text empty.
        if (name==null) name = getResources().getString(R.string.activity_setting_contact);
        tv_name.setText(name);
        tv_contact.setText(number);
    }

    @Override
    public void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green),112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_setting_contact);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.item_contact,R.id.bt_ok})
    @Override
    public void onClick(View v) {
        // Both clickable views lead to the same editor, so the view id is not checked.
        super.onClick(v);
        Intent intent = new Intent(this,SetContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("number",number);
        intent.putExtras(bundle);
        // Request code 0 is what onActivityResult matches to trigger the reload.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so even a cancelled edit re-reads AppState.cachedUsers and
        // redisplays whatever is cached.
        switch (requestCode){
            case 0:
                initContact();
                break;
        }
    }

}
