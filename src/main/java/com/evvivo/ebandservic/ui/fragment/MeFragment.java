/*
 * Shows the profile page: a week's step summary from the local bracelet store, a walking distance
 * estimated from height and sex, the avatar, the paired device and the step goal. onCreateView
 * computes the week figures into totalSteps, which onResume turns into distance, so onResume
 * relies on running after it. The fragment listens on EventBus for bracelet byte packets, and on
 * one packet type it disconnects and forgets the paired device. Tiles open the device, settings
 * and profile screens, a goal picker when the bracelet is connected, and a device-change dialog.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.ui.activity.DeviceActivity;
import com.evvivo.ebandservic.ui.activity.PersonInfoActivity;
import com.evvivo.ebandservic.ui.activity.SettingActivity;
import com.evvivo.ebandservic.ui.widget.MyOptionsPickerView;
import com.evvivo.ebandservic.ui.widget.RunningCircle;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.database.BraceletDao;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MeFragment extends BaseFragment {

    /**
     * Sum of the last seven days' steps, set in onCreateView and read by onResume.
     */
    int totalSteps;
    /**
     * Picker choices from 5000 to 99000 in steps of 1000, 95 values, rebuilt on each view
     * creation.
     */
    private ArrayList<Integer> goalOptions = new ArrayList<Integer>();

    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_right1)
    TextView mDeviceMac;
    @BindView(R.id.tv_left1)
    TextView mDeviceName;
    @BindView(R.id.tv_right2)
    TextView mGoal;
    @BindView(R.id.circleView)
    RunningCircle circleView;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    /**
     * Daily step totals in calendar order after onCreateView: index 0 is six days ago, index 6 is
     * today.
     */
    private List<Integer> weekSteps = new ArrayList<Integer>();
    @BindView(R.id.item_device)
    RelativeLayout itemDevice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_me, null);
        ButterKnife.bind(this, view);
        // The fragment unregisters only in onDestroy, so a recreated view must not register it
        // again; EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        goalOptions.clear();
        for (int i = 5000; i < 100000; i += 1000) {
            goalOptions.add(i);
        }
        int goal = AppState.cachedUsers.get(0).getUSER_INFO_GOAL() == null ? 10000 : Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_GOAL());
        mGoal.setText(goal + getString(R.string.frag_home_step));
        mGoal.setTextColor(Color.BLACK);

        //显示计步天数，和平均步数
        DateTime dateTime = new DateTime();
        weekSteps.clear();
        String date;
        // Dates step backwards from today, and inserting at index 0 each time leaves the list
        // oldest first.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                date = dateTime.toString("yyyyMMdd");
                weekSteps.add(0, stepsOnDate(date));
            } else {
                dateTime = dateTime.minusDays(1);
                date = dateTime.toString("yyyyMMdd");
                weekSteps.add(0, stepsOnDate(date));
            }
            LogUtil.log(String.valueOf(weekSteps.get(i)));
        }
        totalSteps = 0;
        int days = 0;
        int avg;
        // A day counts toward days only when it reaches the goal: with goal 10000, totals of 12000
        // and 9999 count once.
        for (int i : weekSteps) {
            totalSteps += i;
            if (i >= goal) {
                days++;
            }
        }
        tvDays.setText(String.valueOf(days));
        // The average always divides by 7, counting days with no data as zero, so 35000 steps give
        // 5000.
        avg = totalSteps / (7);
        tvStep.setText(avg + "");
        //end 显示计步天数，和平均步数
        refreshDevice();
        return view;
    }

    private void refreshDevice() {
        // Only a stored address shows the device row. A null address leaves the views as they are,
        // so this never hides a row shown before.
        String deviceAddress = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
        String deviceName = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_NAME();
        if (deviceAddress != null){
            rlAdd.setVisibility(View.GONE);
            mDeviceName.setText(deviceName);
            mDeviceName.setTextColor(Color.WHITE);
            mDeviceMac.setText(deviceAddress);
            mDeviceMac.setTextColor(Color.BLACK);
            itemDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums the step values of the cached user's type 1 records for a yyyyMMdd date; no records, or
     * none of type 1, gives 0.
     */
    private static int stepsOnDate(String date) {
        int stepCount = 0;
        ArrayList<BraceletData> dataList = BraceletDao.instance.queryByDateAndUid(date, AppState.cachedUsers.get(0).getUID());
        if (dataList.size() > 0) {
            for (BraceletData d : dataList) {
                if (d.getType() == 1) {
                    stepCount += d.getStep();
                }
            }
        }
        return stepCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        DecimalFormat df = new DecimalFormat("0.0");
        String UNIT = Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC())
                ? getString(R.string.frag_me_total_km)
                : getString(R.string.frag_me_total_in);
        tvDis.setText(UNIT);
        // Stride is height times 0.415 for sex 0, else 0.413, divided by 100. Height 170, sex 0
        // and 10000 steps give l = 7055, shown as 7.1, or in miles 7055 × 0.0006214 ≈ 4.4. A sex
        // or height that is not a decimal number makes parseInt throw.
        float rate = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_SEX()) == 0 ? 0.415f : 0.413f;
        float l = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_HEIGHT()) * rate * totalSteps / 100.0f;
        String total = df.format(Boolean.parseBoolean(
                AppState.cachedUsers.get(0).getUNIT_IS_METRIC())
                ? l / 1000.0f
                : l * 0.0006214);
        tvTotal.setText(total);

        String imgPath = AppState.cachedUsers.get(0).getUSER_INFO_LOCAL_IMG();
        // The local file is tried first. If it is missing or cannot be decoded, or no path is
        // stored, the remote image is fetched, but only when its URL is non-empty and not the text
        // null.
        if (imgPath != null) {
            Bitmap bm = BitmapFactory.decodeFile(imgPath);
            if (bm != null) {
                circleView.setImgSrc(bm);
            } else {
                String imgUrl = AppState.cachedUsers.get(0).getUSER_INFO_IMG();
                if (imgUrl != null && imgUrl.length() != 0 && !imgUrl.equals("null")) {
                    ApiClient.loadBitmap(mContext, imgUrl, new MeAvatarCallback(MeFragment.this));
                }
            }
        } else {
            String imgUrl = AppState.cachedUsers.get(0).getUSER_INFO_IMG();
            if (imgUrl != null && imgUrl.length() != 0 && !imgUrl.equals("null")) {
                ApiClient.loadBitmap(mContext, imgUrl, new MeAvatarCallback(MeFragment.this));
            }
        }
        String name = AppState.cachedUsers.get(0).getUSER_INFO_NAME();
        tvName.setText(name);
        // The circle animates only between here and onPause, which stops it.
        circleView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        circleView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] value) {
        // Only packets starting 0x04 0x02 act here, and all others are ignored; the array must
        // hold at least two bytes. MAIN thread mode lets resetDevice touch the views.
        if (!(value[0] == 0x04 && value[1] == 0x02)) {
            return;
        }
        BraceletManager.instance.disconnect();
        resetDevice();
    }

    /**
     * Clears the paired device from the screen and blanks the stored address and name columns of
     * the cached user's row.
     */
    final void resetDevice() {
        rlAdd.setVisibility(View.VISIBLE);
        itemDevice.setVisibility(View.GONE);
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_address", null);
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_name", null);
    }

    @Override
    @OnClick({R.id.item_device, R.id.item_sport_goal, R.id.tv_info, R.id.item_setting,
            R.id.rl_add, R.id.circleView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                Intent it = new Intent(mContext, DeviceActivity.class);
                // Request code 1 is not checked on return: onActivityResult refreshes the device
                // row for any OK result.
                startActivityForResult(it, 1);
                break;
            case R.id.item_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.circleView:
            case R.id.tv_info:
                startActivity(new Intent(mContext, PersonInfoActivity.class));
                break;
            case R.id.item_sport_goal:
                if (BraceletManager.instance.isConnected()) {
                    ArrayList<Integer> goal = this.goalOptions;
                    TextView tv = this.mGoal;
                    MyOptionsPickerView pickerView = new MyOptionsPickerView(mContext);
                    pickerView.setPicker(goal, null, null, true);
                    pickerView.setLabels(getString(R.string.frag_home_step));
                    pickerView.setCyclic(false, false, false);
                    // Option index 1, 6000 steps, is preselected; the listener receives the same
                    // option list and the goal text view.
                    pickerView.setSelectOptions(1, 0, 0);
                    pickerView.setOnOptionsSelectListener(new MeGoalPickerListener(MeFragment.this, goal, tv));
                    pickerView.show();

                } else {
                    Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item_device:
                // Single-choice dialog over the change array, starting on its first item, with the
                // choice handed to the listener.
                new MaterialDialog.Builder(mContext).title(R.string.frag_me_change_device)
                        .items(R.array.change)
                        .itemsCallbackSingleChoice(0, new MeChangeDeviceChoiceListener(MeFragment.this)).positiveText(R.string.choose).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refreshDevice();
        }
    }

    // Shows a toast when the bracelet is not connected
    static boolean checkConnected(MeFragment fragment) {
        // Returns true only when BraceletManager reports a connection; being static, it takes the
        // toast's context from the fragment passed in.
        boolean connected = false;
        if (BraceletManager.instance.isConnected()) {
            connected = true;
        } else {
            Toast.makeText(fragment.mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

}
