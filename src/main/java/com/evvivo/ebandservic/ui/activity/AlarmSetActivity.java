/*
 * Edits one bracelet alarm (a time from two wheels, a label and repeat days), sends it to the
 * bracelet, and returns it to the caller once the bracelet answers. An existing alarm arrives as
 * the "alarm" Parcelable extra and fills the views. When adding, save builds a new Alarm using the
 * id from the sticky Alarmid event. Repeat days are kept only as the day names shown in tvRepeat.
 * handRepeat, handWeek and setWeekIntegers convert those names to and from an eight-character flag
 * string and a list of indices from 0 to 6. Saving sends through BraceletManager, and getByte is
 * the only place that sets the result and finishes the activity.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.evvivo.ebandservic.model.Alarmid;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.model.Alarm;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmSetActivity extends BaseActivity {

    @BindView(R.id.wheelview_h)
    WheelView wheelview_h;
    @BindView(R.id.wheelview_min)
    WheelView wheelview_min;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    /**
     * Repeat days as indices 0 (Monday) to 6 (Sunday), rebuilt by setWeekIntegers from tvRepeat
     * just before WeekToChooseActivity is opened.
     */
    private ArrayList<Integer> integerList;
    /**
     * Id for a newly added alarm, taken from the sticky Alarmid event; read only when save has to
     * create a new Alarm.
     */
    int alarmId;
    /**
     * Set once save has created a new Alarm; getByte then returns result code 0 instead of 1.
     */
    boolean isAdd;
    /**
     * Current clock time from initCalendar, used as the time picker's starting value.
     */
    private int mHour, mMinute;
    /**
     * Alarm being edited. It stays null until save when adding, and getByte hands it back as the
     * "alarmSet" extra.
     */
    Alarm alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        ButterKnife.bind(this);
        // Registered before getAlarmId can arrive. That event is sticky, so the last posted id is
        // delivered at registration and alarmId is set before any save.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        // With extras present, the "alarm" Parcelable fills the label, time text and repeat text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            alarm = extras.getParcelable("alarm");
            initView();
        }
        // Runs in both cases, because it reads alarm to choose the starting wheel positions.
        initWheelview();
    }

    private void initView() {
        et_remark.setText(alarm.getName());
        et_remark.setSelection(et_remark.getText().length());
        tv_time.setText(alarm.getTime());
        // Stored week flags become day names here, and from then on the text view is where the
        // repeat days are kept.
        tvRepeat.setText(handRepeat(alarm.getWeek()));
    }

    /**
     * Default positions 7 and 2 apply when adding. An edited alarm's "H:MM" time is split, so
     * "7:05" gives positions 7 and 5. Save takes each wheel's position as the hour or minute value
     * itself, so the lists are read purely by index.
     */
    private void initWheelview() {
        int iHour = 7;
        int iMinute = 2;
        if (alarm != null) {
            String time = alarm.getTime();
            String[] s = time.split(":");
            iHour = Integer.parseInt(s[0]);
            iMinute = Integer.parseInt(s[1]);
        }
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#00ADEF");//被选中的文字颜色
        wheelViewStyle.holoBorderColor = Color.parseColor("#014A81");//分割线颜色
        wheelViewStyle.backgroundColor = Color.parseColor("#f8f8f8");//背景色
        wheelViewStyle.textColor = Color.parseColor("#00ADEF");//未被选中文字颜色
        wheelViewStyle.selectedTextSize = 20;//中间选中的文字大小

        wheelview_h.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        wheelview_h.setWheelSize(5);
        wheelview_h.setSelection(iHour);
        wheelview_h.setSkin(WheelView.Skin.Holo);
        wheelview_h.setWheelData(CommonUtils.getHourList());
        wheelview_h.setStyle(wheelViewStyle);
        wheelview_h.setExtraText("", Color.parseColor("#0288ce"), 40, 70);

        wheelview_min.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        wheelview_min.setWheelSize(5);
        wheelview_min.setSelection(iMinute);
        wheelview_min.setSkin(WheelView.Skin.Holo);
        wheelview_min.setWheelData(CommonUtils.getMinuteList());
        wheelview_min.setStyle(wheelViewStyle);
        wheelview_min.setExtraText("", Color.parseColor("#0288ce"), 40, 70);
    }

    /**
     * Rebuilds integerList from an eight-character flag string and ignores its last character.
     * Character i (0 is Sunday, 6 is Monday) maps to index 6 - i, so "00100010" (Friday and
     * Monday) gives [4, 0]. Null or empty input leaves the list empty.
     */
    private void setWeekIntegers(String s) {

        integerList = new ArrayList<>();
        if (s == null || s.equals("")) {
            return;
        }
        String chose = s.substring(0, s.length() - 1);
        for (int i = 0; i < 7; i++) {
            if (chose.substring(i, i + 1).equals("1")) {
                integerList.add(6 - i);
            }
        }
    }

    /**
     * Turns a flag string into space-separated day names in Monday-to-Sunday order. It reads
     * character 6 for Monday down to character 0 for Sunday, so it needs at least seven
     * characters.
     */
    private String handRepeat(String s) {
        String week = "";
        if (s.substring(6, 7).equals("1")) {
            week = getString(R.string.activity_alarm_monday) + " ";
        }
        if (s.substring(5, 6).equals("1")) {
            week += getString(R.string.activity_alarm_tuesday) + " ";
        }
        if (s.substring(4, 5).equals("1")) {
            week += getString(R.string.activity_alarm_wednesday) + " ";
        }
        if (s.substring(3, 4).equals("1")) {
            week += getString(R.string.activity_alarm_thursday) + " ";
        }
        if (s.substring(2, 3).equals("1")) {
            week += getString(R.string.activity_alarm_friday) + " ";
        }
        if (s.substring(1, 2).equals("1")) {
            week += getString(R.string.activity_alarm_saturday) + " ";
        }
        if (s.substring(0, 1).equals("1")) {
            week += getString(R.string.activity_alarm_sunday);
        }
        return week;
    }

    @Override
    public void initParams() {
        super.initParams();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_alarm_set);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setUpTextOption(getString(R.string.storage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is built from wheel positions as hour:minute, padding only the minute,
                // so hour 7 and minute 5 give "7:05".
                String time = wheelview_min.getCurrentPosition() < 10 ? "0" : "";
                time = wheelview_h.getCurrentPosition() + ":" + time + wheelview_min.getCurrentPosition();
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(AlarmSetActivity.this, R.string.activity_alarm_set_time, Toast.LENGTH_SHORT).show();
                } else {
                    // When adding, the new alarm takes the id from the Alarmid event and state 1,
                    // and isAdd fixes the result code that getByte will use.
                    if (alarm == null) {
                        isAdd = true;
                        alarm = new Alarm();
                        alarm.setId(alarmId);
                        alarm.setState(1);
                    }
                    alarm.setName(et_remark.getText().toString());
                    alarm.setTime(time);
                    // Repeat days are read back from tvRepeat's day names into the flag string.
                    alarm.setWeek(handWeek(tvRepeat.getText().toString()));
                    LogUtil.log("handWeek:" + handWeek(tvRepeat.getText().toString()));
                    // Nothing is sent while disconnected. isConnect shows a toast and the activity
                    // stays open, since only a bracelet reply finishes it.
                    if (isConnect()) {
                        LogUtil.log("AlarmId:" + alarm.getId());
                        BraceletManager.setAlarm(alarm);
                    }

                }
            }
        });
        initCalendar();
    }

    private void initCalendar() {
        DateTime calendar = DateTime.now();
        mHour = calendar.getHourOfDay();
        mMinute = calendar.getMinuteOfHour();
    }


    @OnClick({R.id.rl2, R.id.rl3})
    public void set(View view) {
        switch (view.getId()) {
            case R.id.rl2:
                new TimePickerDialog(this, onTimeSetListener, mHour, mMinute, true).show();
                break;
            case R.id.rl3:
                Intent intent = new Intent(this, WeekToChooseActivity.class);
                setWeekIntegers(handWeek(tvRepeat.getText().toString()));
                if (integerList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putIntegerArrayList("weekList", integerList);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 0);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the day chooser. Its "setWeekList" indices become the day names
        // in tvRepeat, which save later converts back into flags.
        if (requestCode == 0 && data != null && data.getExtras() != null) {
            ArrayList<Integer> mList = new ArrayList<>();

            mList = data.getExtras().getIntegerArrayList("setWeekList");

            tvRepeat.setText(handWeek(mList));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a destroyed instance stops receiving bracelet
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the picked time with both parts zero-padded, so 9 and 5 give "09:05".
     */
    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker timePicker, int hourOfDay,
                              int minute) {
            LogUtil.log("hourOfDay:" + hourOfDay + " minute:" + minute);
            String strHour, strMinute;
            if (hourOfDay < 10) {
                strHour = "0" + hourOfDay;
            } else {
                strHour = String.valueOf(hourOfDay);
            }
            if (minute < 10) {
                strMinute = "0" + minute;
            } else {
                strMinute = String.valueOf(minute);
            }
            tv_time.setText(strHour + ":" + strMinute);
            // The wheels are what the save button reads, so they follow the picked time.
            wheelview_h.setSelection(hourOfDay);
            wheelview_min.setSelection(minute);

        }
    };

    /**
     * Receives every byte[] event. Only a packet starting 0x03 0x02 ends the screen, returning
     * alarm under "alarmSet" with result code 0 for an added alarm and 1 for an edited one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] b) {
        if (b[0] == (byte) 0x03 && b[1] == (byte) 0x02) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("alarmSet", alarm);
            intent.putExtras(bundle);
            if (isAdd) {
                setResult(0, intent);
            } else {
                setResult(1, intent);
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getAlarmId(Alarmid alarmid) {
        alarmId = alarmid.getAlarmid();
        LogUtil.log("Alarmid:" + alarmId);
    }

    /**
     * Maps indices 0 (Monday) to 6 (Sunday) to day names in that order, each followed by a space
     * except Sunday. Duplicates and numbers outside 0 to 6 add nothing, and an empty list gives an
     * empty string.
     */
    public String handWeek(ArrayList<Integer> list) {
        String week = "";
        if (list.contains(0)) {
            week = getString(R.string.activity_alarm_monday) + " ";
        }
        if (list.contains(1)) {
            week += getString(R.string.activity_alarm_tuesday) + " ";
        }
        if (list.contains(2)) {
            week += getString(R.string.activity_alarm_wednesday) + " ";
        }
        if (list.contains(3)) {
            week += getString(R.string.activity_alarm_thursday) + " ";
        }
        if (list.contains(4)) {
            week += getString(R.string.activity_alarm_friday) + " ";
        }
        if (list.contains(5)) {
            week += getString(R.string.activity_alarm_saturday) + " ";
        }
        if (list.contains(6)) {
            week += getString(R.string.activity_alarm_sunday);
        }
        return week;
    }


    /**
     * Same mapping as the list version but takes an array, and null input returns null.
     */
    public String handWeek(Integer[] s) {
        if (s == null) {
            return null;
        }
        String week = "";
        List<Integer> list = Arrays.asList(s);
        if (list.contains(0)) {
            week = getString(R.string.activity_alarm_monday) + " ";
        }
        if (list.contains(1)) {
            week += getString(R.string.activity_alarm_tuesday) + " ";
        }
        if (list.contains(2)) {
            week += getString(R.string.activity_alarm_wednesday) + " ";
        }
        if (list.contains(3)) {
            week += getString(R.string.activity_alarm_thursday) + " ";
        }
        if (list.contains(4)) {
            week += getString(R.string.activity_alarm_friday) + " ";
        }
        if (list.contains(5)) {
            week += getString(R.string.activity_alarm_saturday) + " ";
        }
        if (list.contains(6)) {
            week += getString(R.string.activity_alarm_sunday);
        }
        return week;
    }


    /**
     * Builds the eight-character flag string from day names, Sunday first through Monday, then a
     * fixed trailing "0". It checks whether each localized name appears in the text, so "Monday
     * Friday " gives "00100010".
     */
    private String handWeek(String s) {
        String strUsetime = "";
        if (!s.contains(getString(R.string.activity_alarm_sunday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        if (!s.contains(getString(R.string.activity_alarm_saturday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        if (!s.contains(getString(R.string.activity_alarm_friday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        if (!s.contains(getString(R.string.activity_alarm_thursday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        if (!s.contains(getString(R.string.activity_alarm_wednesday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        if (!s.contains(getString(R.string.activity_alarm_tuesday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        if (!s.contains(getString(R.string.activity_alarm_monday))) {
            strUsetime += "0";
        } else {
            strUsetime += "1";
        }
        strUsetime = strUsetime + "0";
        return strUsetime;
    }

    /**
     * Returns the bracelet connection state and shows a not-connected toast when it is false.
     */
    final boolean isConnect() {
        boolean is = BraceletManager.isConnected();
        if (!is) {
            Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
        return is;
    }
}
