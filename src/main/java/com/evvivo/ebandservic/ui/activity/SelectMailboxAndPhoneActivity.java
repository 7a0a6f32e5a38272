/*
 * One onClick serves both buttons: bt_phone sends "phone" and any other click sends "email", and
 * this screen finishes after opening the next so back skips it.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

/**
 * First step of a password reset (LoginActivity's "forgot"): the user picks email or phone, and
 * GetVerificationCodeActivity gets it as the "account_type" extra ("email" or "phone").
 */
public class SelectMailboxAndPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mailbox_and_phone);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.green), 112);
        CommonTopBar topBar = findViewById(R.id.common_top_bar);
        topBar.setUpNavigateMode();
        topBar.setTitle(R.string.act_select_title);
        // The activity itself is the listener, so both buttons arrive in onClick below.
        findViewById(R.id.bt_mail).setOnClickListener(this);
        findViewById(R.id.bt_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, GetVerificationCodeActivity.class);
        // Only bt_phone is tested, so any view registered later would also count as email.
        intent.putExtra("account_type", v.getId() == R.id.bt_phone ? "phone" : "email");
        startActivity(intent);
        finish();
    }
}
