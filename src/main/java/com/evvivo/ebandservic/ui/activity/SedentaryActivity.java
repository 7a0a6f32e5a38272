/*
 * Lets the user view and change the bracelet's sedentary reminder: a start and end time, repeat
 * days and an interval. onCreate registers for EventBus byte frames and asks the bracelet for its
 * current settings, and getByte fills the time labels, the day label and the slider from the
 * reply. Times and days are edited in separate picker screens, whose results come back through
 * onActivityResult. The top-bar confirm button parses the labels and sends the reminder to the
 * bracelet. Repeat days move between three forms: a day-name label, a 0-6 list with 0 for Monday,
 * and an eight-character mask that starts with Sunday.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.util.HexUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SedentaryActivity extends BaseActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStart;
    @BindView(R.id.tv_end_time)
    TextView tvEnd;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.sedentary_seekbar)
    AppCompatSeekBar sedentary_seekbar;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    private ArrayList<String> mHours = new ArrayList<String>();

    /**
     * Array copy of integerList, rebuilt by setWeekIntegers only when at least one day is set.
     */
    private Integer[] integers = null;
    /**
     * Day indices from 0 for Monday to 6 for Sunday, sent to the week picker as its preselection.
     */
    private ArrayList<Integer> integerList;

    String start, end, repeat;

    static {
        // Runs once when the class loads, before any layout of this screen is inflated, so
        // AppCompat can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sedentary);
        // Pairs with the unregister in onDestroy; while registered, getByte receives byte-array
        // events on the main thread.
        EventBus.getDefault().register(mContext);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);

        // The label starts at 30 because a slider value of zero stands for an interval of 30; the
        // listener below shows 30 plus the progress.
        tv_progress.setText(getResources().getString(R.string.sedentary_prompt) + " " + 30 + " " + getResources().getString(R.string.sedentary_time_prompt));
        // With a maximum of 150, the interval runs from 30 to 180.
        sedentary_seekbar.setMax(150);
        // Requests the stored settings; a matching reply is handled in getByte, which overwrites
        // the labels and the slider.
        com.vise.baseble.BraceletManager.getSedentaryInfo();
        sedentary_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_progress.setText(getResources().getString(R.string.sedentary_prompt) + " " + (30 + progress) + " " + getResources().getString(R.string.sedentary_time_prompt));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    public void initParams() {
    }


    /**
     * Turns an eight-character mask into day indices. The last character is dropped, and a '1' at
     * position i of the remaining seven adds 6 - i, so "10000010" yields [6, 0] (Sunday, Monday).
     * A null or empty mask leaves integerList empty, and a shorter mask makes substring throw.
     */
    private void setWeekIntegers(String weekStr) {
        integerList = new ArrayList<>();
        if (weekStr != null && !weekStr.equals("")) {
            weekStr = weekStr.substring(0, weekStr.length() - 1);
            for (int i = 0; i < 7; i++) {
                if (weekStr.substring(i, i + 1).equals("1")) {
                    integerList.add(6 - i);
                }
            }

        }
        // When no day is set, integers keeps the value it held before.
        if (integerList.size() > 0) {
            integers = new Integer[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                integers[i] = integerList.get(i);
            }
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_long_sit);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setUpTextOption(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start = tvStart.getText().toString();
                end = tvEnd.getText().toString();
                // A progress of 0 and the offset both give 30, so the interval is always progress
                // plus 30; for example, progress 45 sends 75.
                int interval = sedentary_seekbar.getProgress() == 0 ? 30 : sedentary_seekbar.getProgress() + 30;
                com.vise.baseble.util.LogUtil.log("interval:" + interval);
                repeat = tvRepeat.getText().toString();
                // Both times must be set; if either label is empty, a prompt is shown instead of
                // sending.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    if (com.vise.baseble.BraceletManager.isConnected()) {
                        // The labels hold "HH:mm" text as written by getByte or onActivityResult,
                        // so splitting on ':' gives the hour and then the minute; for example,
                        // "07:30" parses to 7 and 30.
                        String[] times = start.split(":");
                        int shour = Integer.parseInt(times[0]);
                        int smin = Integer.parseInt(times[1]);
                        String[] timeEnds = end.split(":");
                        int ehour = Integer.parseInt(timeEnds[0]);
                        int emin = Integer.parseInt(timeEnds[1]);
                        // The repeat label is converted back into the eight-character day mask
                        // before sending.
                        com.vise.baseble.BraceletManager.setSedentaryReminder(shour, smin, ehour, emin, interval, handWeek(repeat));

                    } else {
                        Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.activity_alarm_set_time, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.relat_sedentary_start, R.id.relat_sedentary_end, R.id.relat_sedentary_repeat})
    public void set(View view) {
        switch (view.getId()) {
            // Start and end both open the time wheel with request code 0; the TimeType extra that
            // comes back with the result tells onActivityResult which label to set.
            case R.id.relat_sedentary_start:
                Intent intents = new Intent(SedentaryActivity.this, WheeIViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TimeType", "start");
                intents.putExtras(bundle);
                startActivityForResult(intents, 0);
                break;
            case R.id.relat_sedentary_end:
                Intent intente = new Intent(SedentaryActivity.this, WheeIViewActivity.class);
                Bundle bundlee = new Bundle();
                bundlee.putString("TimeType", "end");
                intente.putExtras(bundlee);
                startActivityForResult(intente, 0);
                break;
            case R.id.relat_sedentary_repeat:
                Intent intent = new Intent(SedentaryActivity.this, WeekToChooseActivity.class);
                // The shown day names become a mask and then indices, so the picker opens with the
                // current days checked; with no days, the extra is left out.
                setWeekIntegers(handWeek(tvRepeat.getText().toString()));
                if (integerList.size() > 0) {
                    Bundle bundlen = new Bundle();
                    bundlen.putIntegerArrayList("weekList", integerList);
                    intent.putExtras(bundlen);
                }

                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so the destroyed activity receives no more frames.
        EventBus.getDefault().unregister(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        // In the settings reply, bytes 2 to 5 are the start hour, start minute, end hour and end
        // minute, each padded to two digits: 8 shows as "08" and 10 as "10".
        if (data[0] == 0x02 && data[1] == 0x15) {//查看设置
            String strdata = HexUtil.bytesToHex(data);
            com.vise.baseble.util.LogUtil.log("strdata>>>" + strdata);
            String shour = data[2] > 0x09 ? "" : "0";
            String smin = data[3] > 0x09 ? "" : "0";
            tvStart.setText(shour + data[2] + ":" + smin + data[3]);

            String ehour = data[4] > 0x09 ? "" : "0";
            String emin = data[5] > 0x09 ? "" : "0";
            tvEnd.setText(ehour + data[4] + ":" + emin + data[5]);

            // The repeat mask is read from the hex string at characters 16 to 18 and left-padded
            // with zeros to eight bits; for example, 0x42 gives "01000010", which handWeek reads
            // as Monday and Saturday.
            String week = Integer.toBinaryString(HexUtil.hexToInt(strdata.substring(16, 18)));

            int len = 8 - week.length();
            String lenstr = "";
            for (int i = 0; i < len; i++) {
                lenstr = lenstr + "0";
            }
            week = lenstr + week;
            tvRepeat.setText(handWeek(this, week));

            // The interval at characters 12 to 14 is lowered by 30 to get the slider progress, so
            // 60 gives 30; a zero interval puts the slider at 0.
            int progress = HexUtil.hexToInt(strdata.substring(12, 14)) > 0 ? HexUtil.hexToInt(strdata.substring(12, 14)) - 30 : 0;
            com.vise.baseble.util.LogUtil.log("progress:" + progress);
            sedentary_seekbar.setProgress(progress);

        }


        if (data[0] == 0x3 && data[1] == 0x20) {
            finish();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the time wheel; its extras carry the hour, the minute and which label
        // they belong to.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            if (data.getExtras() != null) {
                com.vise.baseble.util.LogUtil.log("Time type:" + data.getExtras().getString("TimeType") + "h:" + data.getExtras().getInt("h") + "" + "main:" + data.getExtras().getInt("min"));
                int h = data.getExtras().getInt("h");
                int mins = data.getExtras().getInt("min");
                // Values under 10 get a leading zero, so the label keeps the HH:mm form that the
                // confirm button parses.
                String hstr = h < 10 ? "0" : "";
                String minstr = mins < 10 ? "0" : "";
                if (data.getExtras().getString("TimeType").equals("start")) {
                    tvStart.setText(hstr + h + ":" + minstr + mins);
                } else {
                    tvEnd.setText(hstr + h + ":" + minstr + mins);
                }
            }

        }
        // Request code 1 is the week picker, which returns its choice as day indices under
        // setWeekList.
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                ArrayList<Integer> setWeekList = data.getExtras().getIntegerArrayList("setWeekList");
                tvRepeat.setText(handWeek(setWeekList));
            }
        }
    }

    /**
     * Lists the chosen day names Monday first, each followed by a space except Sunday, so [0, 6]
     * gives Monday then Sunday. Indices outside 0-6 are ignored, and an empty list gives an empty
     * string.
     */
    public String handWeek(ArrayList<Integer> setWeekList) {
        String weekalarm = "";
        if (setWeekList.contains(0)) {
            weekalarm = getString(R.string.activity_alarm_monday) + " ";
        }
        if (setWeekList.contains(1)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_tuesday) + " ";
        }
        if (setWeekList.contains(2)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_wednesday) + " ";
        }
        if (setWeekList.contains(3)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_thursday) + " ";
        }
        if (setWeekList.contains(4)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_friday) + " ";
        }

        if (setWeekList.contains(5)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_saturday) + " ";
        }

        if (setWeekList.contains(6)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_sunday);
        }
        return weekalarm;
    }

    /**
     * Builds the same label as the list version from an array, but returns null for a null array.
     */
    public String handWeek(Integer[] setWeekList) {
        if (setWeekList == null) {
            return null;
        }

        String weekalarm = "";
        List list = Arrays.asList(setWeekList);
        if (list.contains(0)) {
            weekalarm = getString(R.string.activity_alarm_monday) + " ";
        }
        if (list.contains(1)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_tuesday) + " ";
        }
        if (list.contains(2)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_wednesday) + " ";
        }
        if (list.contains(3)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_thursday) + " ";
        }
        if (list.contains(4)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_friday) + " ";
        }

        if (list.contains(5)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_saturday) + " ";
        }

        if (list.contains(6)) {
            weekalarm = weekalarm + getString(R.string.activity_alarm_sunday);
        }


        return weekalarm;
    }

    /**
     * Builds an eight-character mask from the shown day names: Sunday first down to Monday, then a
     * fixed 0. This matches the bit order of the device mask and the input of setWeekIntegers.
     */
    private String handWeek(String repeat) {
        String str = "";
        str = str + (repeat.contains(getString(R.string.activity_alarm_sunday)) ? "1" : "0");
        str = str + (repeat.contains(getString(R.string.activity_alarm_saturday)) ? "1" : "0");
        str = str + (repeat.contains(getString(R.string.activity_alarm_friday)) ? "1" : "0");
        str = str + (repeat.contains(getString(R.string.activity_alarm_thursday)) ? "1" : "0");
        str = str + (repeat.contains(getString(R.string.activity_alarm_wednesday)) ? "1" : "0");
        str = str + (repeat.contains(getString(R.string.activity_alarm_tuesday)) ? "1" : "0");
        str = str + (repeat.contains(getString(R.string.activity_alarm_monday)) ? "1" : "0");
        // The trailing 0 keeps the mask at eight characters, which setWeekIntegers relies on when
        // it drops the last one.
        str = str + "0";
        return str;
    }


    /**
     * Reads a mask of at least seven characters, from position 6 for Monday back to position 0 for
     * Sunday, and ignores any eighth character. For example, "00000011" shows Monday only, because
     * position 7 is never read.
     */
    public String handWeek(Context cont, String repeat) {
        String str = "";
        if (repeat.substring(6, 7).equals("1")) {
            str = cont.getString(R.string.activity_alarm_monday) + " ";
        }
        if (repeat.substring(5, 6).equals("1")) {
            str = str + cont.getString(R.string.activity_alarm_tuesday) + " ";
        }
        if (repeat.substring(4, 5).equals("1")) {
            str = str + cont.getString(R.string.activity_alarm_wednesday) + " ";
        }
        if (repeat.substring(3, 4).equals("1")) {
            str = str + cont.getString(R.string.activity_alarm_thursday) + " ";
        }
        if (repeat.substring(2, 3).equals("1")) {
            str = str + cont.getString(R.string.activity_alarm_friday) + " ";
        }
        if (repeat.substring(1, 2).equals("1")) {
            str = str + cont.getString(R.string.activity_alarm_saturday) + " ";
        }
        if (repeat.substring(0, 1).equals("1")) {
            str = str + cont.getString(R.string.activity_alarm_sunday);
        }
        return str;
    }
}
