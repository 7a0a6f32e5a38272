/*
 * Lets the user turn app-notification forwarding on or off for the first cached user, and lists
 * four messaging apps with their stored per-app flags. The master switch shows as checked only
 * when NeNotificationService reports itself enabled and the stored push_information flag is true.
 * Clicking rl does one of two things. If the service is off, it asks for the accessibility
 * permission and opens system settings on the first dialog action. If the service is on, it flips
 * and saves the flag. onRestart completes the first path by switching push on after a return from
 * settings with the service now enabled.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.model.App;
import com.evvivo.ebandservic.service.NeNotificationService;
import com.evvivo.ebandservic.ui.adapter.AppAdapter;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.switch1)
    SwitchCompat switch1;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * apps is handed to AppAdapter as is, so whatever initData appended before construction is
     * what the list shows.
     */
    private AppAdapter     mAppAdapter;
    private List<App> apps = new ArrayList<>();
    /** Set when the accessibility settings were opened from here; only that return turns push on. */
    private boolean openedSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initParams() {
        // Without a device address rl is disabled so onClick cannot fire, but the app list below
        // is still built.
        if (AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS() == null) {
            rl.setEnabled(false);
        } else {
            LogUtil.log("NeNotificationService.isRunning :" + NeNotificationService.isServiceEnabled());
            // Both conditions must hold; for example, a stored "true" with the service disabled
            // still shows the switch off.
            switch1.setChecked(NeNotificationService.isServiceEnabled() && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION()));
        }

        initData();
        mAppAdapter = new AppAdapter(this, apps);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(mAppAdapter);

    }

    private void initData() {
        // Each stored flag goes through parseBoolean, so null or any text other than "true"
        // (ignoring case) marks that app as off; every call appends four more entries to apps.
        boolean isMessage = Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_FACEBOOK_INFORMATION());
        apps.add(new App("Messenger", R.drawable.message_icon, isMessage));
        boolean isTwitter = Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_TWITTER_INFORMATION());
        apps.add(new App("Twitter", R.drawable.twitter_icon, isTwitter));
        boolean isWx = Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_WX_INFORMATION());
        apps.add(new App(getString(R.string.frag_play_wx), R.drawable.weixin_icon, isWx));
        boolean isWhatsApp = Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_WHATSAPP_INFORMATION());
        apps.add(new App("WhatsApp", R.drawable.whatapp_icon, isWhatsApp));
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_app_notif);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
    }

    @Override
    @OnClick({R.id.rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl:
                // While the service is off the switch is never toggled here; the user must enable
                // the service in system settings first.
                if (!NeNotificationService.isServiceEnabled()) {
                    new MaterialDialog.Builder(mContext)
                            .content(R.string.activity_notif_open_permission)
                            .positiveColor(getResources().getColor(R.color.green))
                            .neutralColor(getResources().getColor(R.color.green))
                            .positiveText(R.string.sure)
                            .neutralText(R.string.cancel)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // first action: open the system accessibility settings
                                    if (which.ordinal() == 0) {
                                        Intent intent = new Intent(
                                                "android.settings.ACCESSIBILITY_SETTINGS");
                                        // Set before leaving so onRestart can tell this return
                                        // apart from other restarts; onAny fires for every button,
                                        // and buttons other than the first action take no action
                                        // here.
                                        openedSettings = true;
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                } else {
                    // The switch is flipped first, and its new state is then saved as "true" or
                    // "false" under push_information.
                    switch1.setChecked(!switch1.isChecked());
                    UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "push_information", String.valueOf(switch1.isChecked()));

                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.log("onRestart");
        //当跳转到系统消息提醒页面
        if (openedSettings && NeNotificationService.isServiceEnabled()) {
            openedSettings = false;
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "push_information", String.valueOf(true));
            switch1.setChecked(true);
        }
    }

}
