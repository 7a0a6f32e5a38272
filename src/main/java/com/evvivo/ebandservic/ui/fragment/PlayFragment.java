/*
 * Shows the on/off state of the band's alert and control features and opens the screen or dialog
 * that changes each one. onResume reads every flag as a string from the first cached user,
 * AppState.cachedUsers.get(0), and sets the matching label, so that list must hold at least one
 * user. onClick, bound to eleven item ids, either starts an activity or, for the four features
 * that talk to the band, shows a MaterialDialog only when the band is connected. The fragment
 * registers with EventBus when its view is created; getByte handles byte replies, stores the new
 * heart-rate or gesture state and updates its label, while setLongSit refreshes the long-sit label
 * on a connection event.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.activity.AlarmActivity;
import com.evvivo.ebandservic.ui.activity.ComingActivity;
import com.evvivo.ebandservic.ui.activity.MusicActivity;
import com.evvivo.ebandservic.ui.activity.NotifyActivity;
import com.evvivo.ebandservic.ui.activity.SedentaryActivity;
import com.evvivo.ebandservic.ui.activity.SmsActivity;
import com.evvivo.ebandservic.ui.activity.TakeActivity;

import org.greenrobot.eventbus.ThreadMode;

public class PlayFragment extends BaseFragment {
    @BindView(R.id.tv_coming)
    TextView tvComing;
    @BindView(R.id.tv_alarm)
    TextView tvAlarm;
    @BindView(R.id.tv_app)
    TextView tvApp;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_take)
    TextView tvTake;
    /**
     * The tv_right1 to tv_right5 ids are generic row labels; the field names say which feature
     * each shows.
     */
    @BindView(R.id.tv_right1)
    TextView phoneLostState;
    @BindView(R.id.tv_right3)
    TextView longSitState;
    @BindView(R.id.tv_right4)
    TextView gestureState;
    @BindView(R.id.tv_right5)
    TextView heartState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes of the XML root are not applied
        // against container.
        View view = inflater.inflate(R.layout.frag_play, null);
        ButterKnife.bind(this, view);
        // EventBus throws when the same subscriber registers twice, so the check keeps a recreated
        // view from registering this fragment again.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other string,
        // including null, shows the not-open label.
        tvComing.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getCALL_ALERT()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        // The alarm label comes from the static AlarmActivity.alarms list, not the user record:
        // any non-empty list shows open.
        tvAlarm.setText(AlarmActivity.alarms.size() > 0 ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        tvApp.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        tvSms.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getSMS_NOTIFICATION()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        tvMusic.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_MUSIC()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        tvTake.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_TAKE_PICTURES()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        phoneLostState.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getMOBILE_ANTI_LOST()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        longSitState.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getLONG_SIT()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        // gesture and heart rate flags are stored inverted: "true" means switched off
        gestureState.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getGESTURE()) ? getString(R.string.frag_me_no_open) : getString(R.string.frag_me_open));
        heartState.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getAUTOMATIC_HEART_RATE_DETECTION()) ? getString(R.string.frag_me_no_open) : getString(R.string.frag_me_open));
    }

    @OnClick({R.id.coming, R.id.alarm, R.id.notif, R.id.sms, R.id.item_phone, R.id.music, R.id.take_pic, R.id.item_bracelet,
            R.id.item_long_sit, R.id.item_gesture, R.id.item_heart})
    @Override
    public void onClick(View v) {
        // Only ids listed in @OnClick reach this switch, and there is no default, so any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.coming:
                startActivity(new Intent(context, ComingActivity.class));
                break;
            case R.id.alarm:
                startActivity(new Intent(context, AlarmActivity.class));
                break;
            case R.id.notif:
                startActivity(new Intent(context, NotifyActivity.class));
                break;
            case R.id.sms:
                startActivity(new Intent(context, SmsActivity.class));
                break;
            case R.id.music:
                startActivity(new Intent(context, MusicActivity.class));
                break;
            case R.id.take_pic:
                startActivity(new Intent(context, TakeActivity.class));
                break;
            case R.id.item_phone:
                // isDeviceConnected shows its own toast when the band is absent, so no else branch
                // is needed here.
                if (isDeviceConnected()) {
                    // onAny sends whichever button is pressed, open or close, to
                    // PhoneLostChoiceListener.
                    new MaterialDialog.Builder(context)
                            .title(R.string.frag_play_phone)
                            .content(R.string.phone_lost)
                            .positiveText(R.string.open)
                            .negativeText(R.string.close)
                            .onAny(new PhoneLostChoiceListener(this))
                            .show();
                }
                break;
            case R.id.item_bracelet:
                if (isDeviceConnected()) {
                    // A preselected index of -1 starts with no entry of R.array.time chosen.
                    new MaterialDialog.Builder(context)
                            .title(R.string.vibration_time)
                            .items(R.array.time)
                            .itemsCallbackSingleChoice(-1, new FindBraceletChoiceListener(this))
                            .positiveText(R.string.choose)
                            .show();
                }
                break;
            case R.id.item_long_sit:
                startActivity(new Intent(context, SedentaryActivity.class));
                break;
            case R.id.item_gesture:
                if (isDeviceConnected()) {
                    new MaterialDialog.Builder(context)
                            .items(R.array.state)
                            .itemsCallbackSingleChoice(Boolean.parseBoolean(AppState.cachedUsers.get(0).getGESTURE()) ? 0 : 1, new RaiseWristModeSettingListener(this))
                            .positiveText(R.string.choose)
                            .show();
                }
                break;
            case R.id.item_heart:
                if (isDeviceConnected()) {
                    new MaterialDialog.Builder(context)
                            .items(R.array.state)
                            .itemsCallbackSingleChoice(Boolean.parseBoolean(AppState.cachedUsers.get(0).getAUTOMATIC_HEART_RATE_DETECTION()) ? 0 : 1, new HeartRateModeSettingListener(this))
                            .positiveText(R.string.choose)
                            .show();
                }
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] result) {
        // Every byte[] posted on EventBus reaches this method on the main thread; the first two
        // bytes pick the reply type, so result must hold at least two bytes, and three when they
        // match 0x03 0x25 or 0x03 0x28.
        if (result[0] == (byte) 0x03 && result[1] == (byte) 0x25) {
            String success;
            if (result[2] == (byte) 0x01) {
                success = getString(R.string.frag_me_open);
            } else {
                success = getString(R.string.frag_me_no_open);
            }
            // The flag is stored inverted: a third byte of 0x01 shows the open label and stores
            // "false", and 0x00 stores "true", matching how onResume reads it.
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(),"automatic_heart_rate_detection",String.valueOf(result[2]==0));
            heartState.setText(success);
        }
        if (result[0] == (byte) 0x03 && result[1] == (byte) 0x28) {
            String success;
            if (result[2] == (byte) 0x01) {
                success = getString(R.string.frag_me_open);
            } else {
                success = getString(R.string.frag_me_no_open);
            }
            // Same inverted storage for the gesture reply under the "gesture" field.
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(),"gesture",String.valueOf(result[2]==0));
            gestureState.setText(success);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setLongSit(com.vise.baseble.model.ConnectionEvent event) {
        // Only LONG_SIT events refresh the label; it re-reads the cached user's flag rather than
        // taking a value from the event.
        if (event.getState() == com.vise.baseble.model.ConnectionEvent.Status.LONG_SIT) {
            com.vise.baseble.util.LogUtil.log("setLongSit:" + AppState.cachedUsers.get(0).getLONG_SIT());
            longSitState.setText(Boolean.parseBoolean(AppState.cachedUsers.get(0).getLONG_SIT()) ? getString(R.string.frag_me_open) : getString(R.string.frag_me_no_open));
        }
    }

    /**
     * Returns BraceletManager.isConnected, showing the not-connected toast as a side effect when
     * it is false.
     */
    private boolean isDeviceConnected() {
        boolean isConnected;
        if (com.vise.baseble.BraceletManager.isConnected())
            isConnected = true;
        else {
            Toast.makeText(context, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
            isConnected = false;
        }
        return isConnected;
    }
}
