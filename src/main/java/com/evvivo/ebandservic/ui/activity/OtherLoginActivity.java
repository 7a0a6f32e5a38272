package com.evvivo.ebandservic.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.facebook.login.LoginManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

/**
 * More sign-in platforms: Facebook, LINE and the Twitter button (mBtnTwitter). It shares
 * LoginActivity's sign-in steps, so a signed-in user goes on the same way: goLogin →
 * /life/api/loginQuser → MainActivity, or the profile set-up for a new user.
 */
public class OtherLoginActivity extends LoginActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @Override
    int layoutId() {
        return R.layout.activity_other_login;
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.act_login_other);
    }

    /** LoginActivity's password field is not on this screen. */
    @Override
    public void initParams() {
    }

    @Override
    @OnClick({R.id.tv_facebook, R.id.tv_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_facebook:
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
                break;
            case R.id.tv_line:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.LINE, authListener);
                break;
        }
    }
}
