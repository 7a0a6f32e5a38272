/*
 * Hosts the app's four bottom tabs and handles the connection to a Bluetooth bracelet. Tab clicks
 * swap cached fragments into one container and adjust the toolbar and the date and range bars,
 * while the date arrows and week/month/year buttons only broadcast the choice to the record
 * screen. EventBus connection events start or stop two timers, one reading signal strength every
 * 10 s and one requesting live data every 10 min, and schedule reconnects. Incoming notification
 * packets are dispatched on their leading bytes to clock, unit, step, two-stage history sync,
 * camera, alarm and media-key handling, with the sync fields shared by initSync, sync and getByte.
 */
package com.evvivo.ebandservic.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.util.ActivityStack;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.evvivo.ebandservic.service.NeNotificationService;
import com.evvivo.ebandservic.service.SyncDataService;
import com.evvivo.ebandservic.ui.fragment.HomeFragment;
import com.evvivo.ebandservic.ui.fragment.MyFragment;
import com.evvivo.ebandservic.ui.fragment.RecordFragment;
import com.evvivo.ebandservic.ui.fragment.SettingsFragment;
import com.evvivo.ebandservic.ui.widget.BottomNavigationViewEx;
import com.flyco.tablayout.SegmentTabLayout;
import com.umeng.socialize.UMShareAPI;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.callback.PeriodScanCallback;
import com.vise.baseble.database.BraceletDao;
import com.vise.baseble.util.BluetoothUtils;
import com.vise.baseble.util.HexUtil;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.PrefsUtil;
import com.vise.baseble.model.BleDevice;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.model.ConnectionEvent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//主页面
public class MainActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Created lazily on the first visit to a tab and then reused, so each tab keeps one fragment
     * instance across switches; homeFragment is created in initParams and later cast to
     * HomeFragment when step data arrives.
     */
    private Fragment homeFragment, recordFragment, settingsFragment, myFragment;

    @BindView(R.id.img_home)
    AppCompatImageView img_home;
    @BindView(R.id.img_record)
    AppCompatImageView img_record;
    @BindView(R.id.img_settings)
    AppCompatImageView img_settings;
    @BindView(R.id.img_my)
    AppCompatImageView img_my;
    @BindView(R.id.img_signal)
    AppCompatImageView img_signal;
    @BindView(R.id.img_bt_right)
    AppCompatImageView img_bt_right;
    @BindView(R.id.bt_right)
    AppCompatImageView bt_right;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    @BindView(R.id.bnve)
    BottomNavigationViewEx bnve;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.linear_btn)
    LinearLayout linear_btn;
    @BindView(R.id.linear_date)
    LinearLayout linear_date;
    @BindView(R.id.linear_data)
    LinearLayout linear_data;
    @BindView(R.id.btn_week)
    Button btn_week;
    @BindView(R.id.btn_month)
    Button btn_month;
    @BindView(R.id.btn_year)
    Button btn_year;
    /**
     * Day currently shown on the record screen; the arrows move it one day at a time and resetDate
     * sets it back to now.
     */
    private DateTime dateTime;
    /**
     * Today as yyyyMMdd, fixed when the activity is created; the forward arrow compares against it
     * so it stops at today.
     */
    private String today;
    /**
     * Step of the img_bt_right cycle, from 0 to 3; tab clicks and step 3 set it back to 0.
     */
    int position = 0;
    /**
     * Device address read from the first cached user before each connect attempt; when it is null
     * no connect is made.
     */
    String mac = null;
    private ProgressDialog progressDialog;

    /**
     * True while the day-level history pass runs and false once hour-level records are expected;
     * getByte uses it to decide how 0x02 0x08 packets are handled.
     */
    private boolean syncFlag;

    private int index = 0;
    private long mLastOnKeyBackTime = 0;

    /**
     * Day of month and hour of the last requested history record; set by initSync and sync and
     * matched against bytes 4 and 5 of incoming records.
     */
    private int syncStopHour;
    private int syncStopDay;

    /**
     * Start of the hour-level request; sync reads characters 2 to 10 of it, so it must hold at
     * least 10 digits.
     */
    private String syncStartTime;

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static MainActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Instance = this;
        // Pairs with the unregister in onDestroy; from here on bleConnect, getByte and getRssi
        // receive posted events.
        EventBus.getDefault().register(this);
        // Clearing the flag enables the automatic reconnect in bleConnect, which is skipped while
        // this flag is true.
        PrefsUtil.putBoolean("start_ota", false);
        StatusBarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.dark_green), 112);
        dateTime = new DateTime();
        today = dateTime.toString("yyyyMMdd");
        // The bracelet manager must be initialised before the connect below and before any later
        // call on BraceletManager.instance.
        BraceletManager.getInstance().init(this);
        // With Bluetooth off, only an enable request is made; the connect then happens in
        // bluetoothReceiver when the adapter reports STATE_ON.
        if (!BluetoothUtils.isBluetoothEnabled(this)) {
            BluetoothUtils.requestEnable(MainActivity.this);
        } else {
            // Assumes at least one cached user; an empty list throws here, and the same holds for
            // the other get(0) calls in this class.
            mac = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
            if (mac != null) {
                if (!BraceletManager.instance.isConnected()) {
                    BraceletManager.instance.connect(mac);
                }
            }
        }
        registerBluetoothReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears only when the user's push setting parses as true and the notification
        // listener service is not enabled; because onResume runs on every return, it can appear
        // again each time.
        if (Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION()))
            if (!NeNotificationService.isServiceEnabled())
                new MaterialDialog.Builder(mContext)
                        .content(R.string.activity_notif_open_permission)
                        .positiveColor(getResources().getColor(R.color.green))
                        .neutralColor(getResources().getColor(R.color.green))
                        .positiveText(R.string.sure)
                        .neutralText(R.string.cancel)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
    }

    private Timer timer;

    /**
     * The first request comes 10 minutes after scheduling and then repeats every 10 minutes, on
     * the timer's own thread rather than the main thread.
     */
    private void startLiveDataTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BraceletManager.instance.getRealTimeData();
            }
        }, 10 * 60 * 1000, 10 * 60 * 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library so a share started from this screen can
        // complete its callback.
        UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initParams() {
        super.initParams();
        // Home is the starting tab: its icon is highlighted and its fragment is placed in the
        // container without a back stack entry.
        img_home.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.homebtn_img_selector));
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.hold_fragment, homeFragment).commit();
    }

    @Override
    @OnClick({R.id.linear_home, R.id.linear_record, R.id.linear_settings, R.id.linear_my, R.id.bt_left, R.id.bt_right})
    public void onClick(View v) {
        super.onClick(v);
        // Stays null for the two date arrows; the final commit is guarded by the same id test, so
        // no transaction is opened or committed for them.
        FragmentTransaction transaction = null;
        if (!(v.getId() == R.id.bt_left) && !(v.getId() == R.id.bt_right)) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            // All four tab icons are reset to their unselected drawables, then the chosen case
            // sets only its own icon to the selected one.
            img_home.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.homebtn_img));
            img_record.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.recordbtn_img));
            img_settings.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.settingsbtn_img));
            img_my.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.mybtn_img));
        }

        switch (v.getId()) {
            case R.id.bt_left:
                bt_right.setClickable(true);
                // Stepping back a day always re-enables the forward arrow, because the shown day
                // is now before today.
                dateTime = dateTime.minusDays(1);
                // The yyyyMMdd string is split at characters 0-4, 4-6 and 6-8 and shown as
                // yyyy/MM/dd.
                String nowDate = dateTime.toString("yyyyMMdd").substring(0, 8);
                tv_date.setText(nowDate.substring(0, 4) + "/" + nowDate.substring(4, 6) + "/" + nowDate.substring(6, 8));
                // The record screen receives only the direction of the step; dateTime itself is
                // not sent.
                Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                intent.putExtra("date", "minusDays");
                sendBroadcast(intent);
                break;

            case R.id.bt_right:
                dateTime = dateTime.plusDays(1);
                String mDate = dateTime.toString("yyyyMMdd").substring(0, 8);

                Intent intent_ = new Intent("com.lingyue.fragment.recordfragment");
                intent_.putExtra("date", "plusDays");
                sendBroadcast(intent_);
                // Reaching today disables the forward arrow and shows the today label, so the user
                // cannot move past today.
                if (today.equals(mDate)) {
                    bt_right.setClickable(false);
                    tv_date.setText(getString(R.string.frag_home_today));
                } else {
                    tv_date.setText(mDate.substring(0, 4) + "/" + mDate.substring(4, 6) + "/" + mDate.substring(6, 8));
                }
                break;
            case R.id.linear_home:
                // Leaving for this tab resets the shown day, so the record screen starts from
                // today again.
                resetDate();
                showSegmentTabLayout(true);
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sport_img));
                position = 0;
                toolbar.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                img_home.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.homebtn_img_selector));
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                transaction.replace(R.id.hold_fragment, homeFragment);
                break;
            case R.id.linear_record:
                // The record tab shows the range buttons with the first tab selected; dateTime is
                // not reset here.
                stl.setCurrentTab(0);
                toolbar.setVisibility(View.GONE);
                linear_data.setVisibility(View.VISIBLE);
                linear_btn.setVisibility(View.VISIBLE);
                img_record.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.recordbtn_img_selector));
                if (recordFragment == null) {
                    recordFragment = new RecordFragment();
                }
                transaction.replace(R.id.hold_fragment, recordFragment);
                break;
            case R.id.linear_settings:
                showSegmentTabLayout(true);
                resetDate();
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sport_img));
                position = 0;
                toolbar.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                img_settings.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.settingsbtn_img_selector));
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                }
                transaction.replace(R.id.hold_fragment, settingsFragment);
                break;
            case R.id.linear_my:
                showSegmentTabLayout(true);
                resetDate();
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sport_img));
                position = 0;
                toolbar.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                img_my.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.mybtn_img_selector));
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                transaction.replace(R.id.hold_fragment, myFragment);
                break;
        }
        // The commit runs only for tab clicks, matching the condition under which the transaction
        // was created.
        if (!(v.getId() == R.id.bt_left) && !(v.getId() == R.id.bt_right))
            transaction.commit();
    }

    //重置日期
    final void resetDate() {
        // Restores now and disables the forward arrow, since now is already the latest day.
        dateTime = new DateTime();
        tv_date.setText(getString(R.string.frag_home_today));
        bt_right.setClickable(false);
    }

    //显示隐藏btn
    final void showSegmentTabLayout(boolean visible) {
        // The range buttons and the date bar are mutually exclusive: exactly one of them is
        // visible.
        if (visible) {
            linear_btn.setVisibility(View.VISIBLE);
            linear_date.setVisibility(View.GONE);
        } else {
            linear_btn.setVisibility(View.GONE);
            linear_date.setVisibility(View.VISIBLE);
        }
    }


    //按钮选择状态改变
    final void setBtnSelected(int index) {
        // All three buttons are reset first; an index outside 0 to 2 leaves none of them selected.
        btn_week.setBackground(getResources().getDrawable(R.drawable.shape_btn));
        btn_month.setBackground(getResources().getDrawable(R.drawable.shape_btn));
        btn_year.setBackground(getResources().getDrawable(R.drawable.shape_btn));
        switch (index) {
            case 0:
                btn_week.setBackground(getResources().getDrawable(R.drawable.shape_btn_selected));
                break;
            case 1:
                btn_month.setBackground(getResources().getDrawable(R.drawable.shape_btn_selected));
                break;
            case 2:
                btn_year.setBackground(getResources().getDrawable(R.drawable.shape_btn_selected));
                break;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The signal icon starts at signal0 until the first RSSI reading reaches handler.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.signal0));
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this);
        // The forward arrow starts disabled because the shown day starts at today.
        bt_right.setClickable(false);
        btn_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "week", Toast.LENGTH_SHORT).show();
                setBtnSelected(0);
                Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                // The broadcast extra is 1, 2 or 3, while setBtnSelected uses 0, 1 or 2 for the
                // same buttons.
                intent.putExtra("btn", "1");
                sendBroadcast(intent);
            }
        });
        btn_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "month", Toast.LENGTH_SHORT).show();
                setBtnSelected(1);
                Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                intent.putExtra("btn", "2");
                sendBroadcast(intent);
            }
        });
        btn_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "year", Toast.LENGTH_SHORT).show();
                setBtnSelected(2);
                Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                intent.putExtra("btn", "3");
                sendBroadcast(intent);
            }
        });


        img_bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances one step: 0 to 1 shows heart_white, 1 to 2 blood_pressure and
                // 2 to 3 oxygen, each hiding the toolbar and showing the date bar. Step 3 returns
                // to 0 with sport_img and the toolbar. Four taps from 0 come back to 0.
                switch (position) {
                    case 0:
                        img_bt_right.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.heart_white));
                        position += 1;
                        toolbar.setVisibility(View.GONE);
                        linear_data.setVisibility(View.VISIBLE);
                        linear_btn.setVisibility(View.GONE);
                        linear_date.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        img_bt_right.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.blood_pressure));
                        position += 1;
                        toolbar.setVisibility(View.GONE);
                        linear_data.setVisibility(View.VISIBLE);
                        linear_btn.setVisibility(View.GONE);
                        linear_date.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        img_bt_right.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.oxygen));
                        position += 1;
                        toolbar.setVisibility(View.GONE);
                        linear_data.setVisibility(View.VISIBLE);
                        linear_btn.setVisibility(View.GONE);
                        linear_date.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        position = 0;
                        img_bt_right.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.sport_img));
                        toolbar.setVisibility(View.VISIBLE);
                        linear_data.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    //返回退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press goes to doExit, and super is skipped for it, so the
        // default back handling does not run. Repeats from a held key and all other keys go to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            doExit();
        else
            return super.onKeyDown(keyCode, event);
        return false;
    }

    private void doExit() {
        long currentTime = System.currentTimeMillis();
        // A press 1500 ms after the previous one exits the app, while one 2500 ms after shows the
        // toast again. The first press always shows the toast, because mLastOnKeyBackTime starts
        // at 0.
        long diff = currentTime - mLastOnKeyBackTime;
        mLastOnKeyBackTime = currentTime;
        if (diff > 2000) {
            Toast.makeText(this, R.string.base_quit_toast_msg, Toast.LENGTH_SHORT).show();
        } else
            ActivityStack.exitApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: it drops the connection, unregisters from EventBus, cancels
        // HTTP requests tagged with this context, stops the timers and removes the Bluetooth
        // receiver.
        BraceletManager.instance.disconnect();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(mContext);
        LogUtil.log("destroy");
        cancelTimers();
        unregisterBluetoothReceiver();
    }

    private void cancelTimers() {
        // Timers are nulled after cancel because bleConnect starts a new one only when the field
        // is null, and a cancelled Timer cannot be scheduled again.
        if (rssiTimer != null) {
            rssiTimer.cancel();
            rssiTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //监听连接状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(ConnectionEvent event) {
        int action = event.getState(); //连接状态码
        if (action == ConnectionEvent.Status.CONNECTED) {
            // On connect the watch time is requested first; its 0x02 0x03 reply is handled in
            // getByte.
            BraceletManager.instance.getWatchTime();
            //获取信号强度
            if (rssiTimer == null)
                startRssiTimer();
            if (timer == null)
                startLiveDataTimer();
        }
        if ((action == ConnectionEvent.Status.DISCONNECTED) || (action == ConnectionEvent.Status.CONNECT_FAILURE)) {
            //信号为0
            BraceletManager.instance.disconnect();
            cancelTimers();
            img_signal.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.signal0));
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.signal0));
            //自动连接
            if (!PrefsUtil.getBoolean("start_ota")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectAgain();
                    }
                }, 1000);
            }

        }
    }


    //自动连接ble
    final void connectAgain() {
        // Does nothing while Bluetooth is off; bluetoothReceiver handles the connect once the
        // adapter is turned on.
        if (BluetoothUtils.isBluetoothEnabled(this)) {
            mac = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
            if (mac != null) {
                BraceletManager.instance.connect(mac);
            }
        }
    }


    //监听notification
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(final byte[] data) {

        // Each branch matches on bytes 0 and 1, except the camera check, which uses bytes 0 and 2.
        // This branch reads up to byte 6, so the packet must hold at least 7 bytes.
        if (data[0] == (byte) 0x02 && data[1] == (byte) 0x03) {
            //返回时间
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int month = calendar.get(Calendar.MONTH) + 1;
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // The year is sent as an offset from 2000, and the weekday as 0 for Monday through 6
            // for Sunday. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday's 2
            // gives 0 and Sunday's 1 gives -1, which is mapped to 6.
            int year = calendar.get(Calendar.YEAR) - 2000;
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (week == -1) week = 6;
            // Seconds are not compared. When year, month, day, hour and minute all match bytes 2
            // to 6, the clock is left alone and personal info is sent; otherwise the time is set.
            if (!((year == data[2]) && (month == data[3]) && (day == data[4]) && (hour == data[5]) && (minute == data[6])))
                BraceletManager.instance.setTime(year, month, day, hour, minute, second, week);
            else {
                setUserInfo();
            }
        }
        if (data[0] == (byte) 0x03 && data[1] == (byte) 0x01) {
            //设置个人信息
            setUserInfo();
        }

        //版本号
        if (data[0] == (byte) 0x03 && data[1] == 0x10) {
            BraceletManager.instance.getFirmwareVersion();
        }

        if (data[0] == (byte) 0x02 && data[1] == (byte) 0x01) {
            String version = null;
            byte[] tbyte = new byte[16];
            // Bytes 2 to 17 hold the version text, so this packet must be at least 18 bytes long.
            System.arraycopy(data, 2, tbyte, 0, 16);
            try {
                version = new String(tbyte, "ASCII");
                LogUtil.log("version0:" + version);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Each flag is 0 for the first option and 1 otherwise: metric 0 and imperial 1,
            // Chinese locale 0 and other 1, 24-hour clock 0 and 12-hour 1.
            int isMetric_ = Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC()) ? 0 : 1;
            int isChinese_ = CommonUtils.isChineseLocale(MainActivity.this) ? 0 : 1;
            // this firmware version always gets 0 as the time format flag
            int is24Hour_ = version.equals("TL_02_C2002_0301") ? 0 : CommonUtils.is24HourFormat(MainActivity.this) ? 0 : 1;
            BraceletManager.instance.setUnit(isMetric_, is24Hour_, isChinese_);
        }

        if (data[0] == (byte) 0x03 && data[1] == (byte) 0x11) {
            //实时数据
            BraceletManager.instance.getRealTimeData();
        }

        // Step counts go to the home fragment, and then a history sync starts; every step packet
        // restarts the sync through initSync.
        if (data[0] == (byte) 0x02 && data[1] == (byte) 0x07) {
            //获取步数
            ((HomeFragment) homeFragment).parseStepData(data);
            initSync();
        }

        //同步历史数据
        if ((data[0] == (byte) 0x02) && (data[1] == (byte) 0x08)) {
            // Day-level records only supply the start time and are not forwarded to the service.
            if (syncFlag) {
                // A record whose byte 5 is 0xff is skipped when choosing the start time. Only the
                // first other record, while syncStartPending is true, sets syncStartTime.
                if (!HexUtil.bytesToHex(new byte[]{data[5]}).equals("ff")) {
                    if (syncStartPending) {
                        String startMonth;
                        if (data[3] < 10) {
                            startMonth = "0" + data[3];
                        } else {
                            startMonth = "" + data[3];
                        }
                        String startDay;
                        if (data[4] < 10) {
                            startDay = "0" + data[4];
                        } else {
                            startDay = data[4] + "";
                        }
                        // The int sum is computed before the string concatenation, so a year byte
                        // of n gives n + 2000, and month 3 gives 03. The result is yyyyMMdd
                        // followed by 0000.
                        syncStartTime = data[2] + 2000 + startMonth + startDay + "0000";
                        syncStartPending = false;
                        LogUtil.log(syncStartTime);
                    }

                }
                // The day-level pass ends when a record for syncStopDay arrives. syncStartPending is
                // re-armed so the next day-level pass can capture a fresh start time, and the
                // hour-level request follows.
                if (syncStopDay == data[4]) {
                    syncStartPending = true;
                    syncFlag = false;
                    sync();
                }
            } else {
                // In the hour-level pass every record goes to SyncDataService. The record for the
                // stop day and hour also dismisses the progress dialog and is still forwarded
                // afterwards.
                if ((syncStopDay == data[4]) && (syncStopHour == data[5])) {
                    LogUtil.log("同步结束");
                    Intent intent_ = new Intent("com.lingyue.activity.dialog");
                    intent_.putExtra("isShow", "dismiss");
                    MainActivity.this.sendBroadcast(intent_);
                }
                Intent intent = new Intent(mContext, SyncDataService.class);
                intent.putExtra("data", data);
                mContext.startService(intent);
            }
        }

        //拍照
        if (data[0] == (byte) 0x07 && data[2] == (byte) 0x07) {
            // Any packet whose bytes 0 and 2 are 0x07 opens the camera screen, whatever byte 1
            // holds.
            startActivity(new Intent(this, CameraActivity.class));
        }
        //开始报警
        if (data[0] == (byte) 0x07 && data[1] == (byte) 0x02) {
            // isPlaying blocks a second alarm while one is playing; startAlarm clears it when its
            // 10-second wait ends.
            if (!isPlaying) {
                isPlaying = true;
                new Thread() {
                    @Override
                    public void run() {
                        startAlarm(10000);
                    }
                }.start();
            }
        }
        //控制音乐播放,播放暂停,下一首，上一首
        if (data[0] == (byte) 0x07 && data[1] == (byte) 0x01) {
            // Media keys are sent only when the user's music-control setting parses as true. Byte
            // 2 values 1, 2, 4 and 5 map to play, pause, previous and next, and any other value
            // does nothing.
            if (Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_MUSIC())) {
                if (data[2] == (byte) 0x01) controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);//播放
                if (data[2] == (byte) 0x02) controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);//暂停
                if (data[2] == (byte) 0x04) controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);//上一首
                if (data[2] == (byte) 0x05) controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);//下一首
            }
        }

    }

    private void setUserInfo() {//设置设备身高体重
        // Height, weight and sex are stored as strings and parsed here; parseInt throws
        // NumberFormatException if one is not a whole number.
        int height = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_HEIGHT());
        int weight = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_WEIGHT());
        int sex = Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_SEX());
        BraceletManager.instance.setPersonalInfo(height, weight, sex);
    }

    /**
     * Registers a new sent receiver and a new delivered receiver on every call, each filtered on
     * its own action string.
     */
    private void sendMsg(String message, String phone) {
        //处理返回的发送状态
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        PendingIntent sendIntent = PendingIntent.getBroadcast(
                MainActivity.this, 0, sentIntent, 0);
        // register the Broadcast Receivers
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent backIntent = PendingIntent.getBroadcast(mContext,
                0, deliverIntent, 0);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                //表示对方成功收到短信
            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));
        SmsManager smsManager = SmsManager.getDefault();
        // Texts over 70 characters are split by divideMessage and sent as parts that share one
        // sent intent and get no delivery intent. Shorter texts go as one message with both
        // intents.
        if (message.length() > 70) {
            ArrayList<String> msgs = smsManager.divideMessage(message);
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            for (int i = 0; i < msgs.size(); i++) {
                sentIntents.add(sendIntent);
            }
            smsManager.sendMultipartTextMessage(phone, null, msgs, sentIntents, null);
        } else {
            smsManager.sendTextMessage(phone, null, message, sendIntent, backIntent);
        }
    }

    /**
     * The call starts only when CALL_PHONE is already granted; otherwise nothing happens and no
     * permission is requested.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * True until a day-level pass has captured its start time; it is re-armed when that pass ends.
     */
    private boolean syncStartPending = true;

    /**
     * Picks the sync start: six days before now, or the stored latest record date when that is
     * numerically later. If the start falls on today, only the hour-level pass runs; otherwise one
     * yyMMdd00 entry per day from the start day to today is requested, oldest first. A start two
     * days back gives three entries.
     */
    private void initSync() {
        syncFlag = true;
        BraceletData braceletData = BraceletDao.instance.queryLatestByUid(AppState.cachedUsers.get(0).getUID());
        DateTime dateTime = DateTime.now();
        syncStopDay = dateTime.getDayOfMonth();
        // Six days ago as yyyyMMdd plus 0000, 12 digits in all. The stored date is compared with
        // it as a long, so both must be digit strings.
        String startTime = dateTime.minusDays(6).toString("yyyyMMdd") + "0000"; //现在时间往前推6天
        if (braceletData != null) {
            String storedTime = braceletData.getDate();
            long storedStart = Long.parseLong(storedTime);
            long windowStart = Long.parseLong(startTime);
            startTime = storedStart >= windowStart ? storedTime : startTime;
        }
        LogUtil.log("--" + startTime.substring(0, 8) + "  --" + dateTime.toString("yyyyMMdd") + "--" + startTime);
        if (Long.parseLong(startTime.substring(0, 8)) == Long.parseLong(dateTime.toString("yyyyMMdd"))) {
            syncFlag = false;
            syncStartTime = startTime;
            LogUtil.log("---" + syncStartTime);
            sync();
        } else {
            ArrayList<String> days = new ArrayList<>();
            // Days are compared as six-digit yyMMdd integers, and the loop walks back from today
            // until it passes the start day. Prepending each entry keeps the list in ascending
            // order.
            int startDay = Integer.parseInt(startTime.substring(2, 8));
            int stopDay = 0;
            while (startDay <= Integer.parseInt(dateTime.minusDays(stopDay).toString("yyyyMMdd").substring(2, 8))) {
                String s = dateTime.minusDays(stopDay).toString("yyyyMMdd").substring(2, 8);
                days.add(0, s + "00");
                stopDay++;
                LogUtil.log(s);
            }
            BraceletManager.instance.getHistoryData(days);
        }
    }

    /**
     * Builds the hour-level request from syncStartTime up to the current hour as yyMMddHH strings,
     * oldest first; a start three hours before now yields four entries ending with the current
     * hour. The stop day and hour are stored first so getByte can recognise the last record.
     */
    private void sync() {
        DateTime dateTime = DateTime.now();
        syncStopDay = dateTime.getDayOfMonth();
        syncStopHour = dateTime.getHourOfDay();
        LogUtil.log("startTime" + syncStartTime);
        ArrayList<String> hours = new ArrayList<>();
        int startHour = Integer.parseInt(syncStartTime.substring(2, 10));
        int stopDay = 0;
        // Hours are compared as eight-digit yyMMddHH integers, which fit in an int; the counter
        // counts hours back from now.
        while (startHour <= Integer.parseInt(dateTime.minusHours(stopDay).toString("yyyyMMddHH").substring(2, 10))) {
            hours.add(0, dateTime.minusHours(stopDay).toString("yyyyMMddHH").substring(2, 10));
            stopDay++;
        }
        BraceletManager.instance.getHistoryData(hours);
        int size_ = hours.size();
        LogUtil.log("size" + size_);
        // The progress dialog is requested only while the app is in the foreground. More than 10
        // hours adds a nodismiss broadcast that carries the count.
        if (!CommonUtils.isAppInBackground(MainActivity.this)) {
            Intent intent_ = new Intent("com.lingyue.activity.dialog");
            intent_.putExtra("isShow", "show");
            MainActivity.this.sendBroadcast(intent_);
            if (size_ > 10) {
                Intent intent = new Intent("com.lingyue.activity.dialog");
                intent.putExtra("isShow", "nodismiss");
                intent.putExtra("size", size_);
                MainActivity.this.sendBroadcast(intent);
            }
        }

    }

    /**
     * A key press is simulated as a down event followed by an up event with the same times, built
     * from it by changeAction.
     */
    private void controlMusic(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN,
                keyCode, 0);
        dispatchMediaKeyToAudioService(downEvent);
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(upEvent);
    }

    private void dispatchMediaKeyToAudioService(KeyEvent downEvent) {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Exceptions from the dispatch are printed and dropped, so they do not propagate into
            // getByte.
            try {
                mAudioManager.dispatchMediaKeyEvent(downEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the share item does anything, but every item click is reported as handled.
        switch (item.getItemId()) {
            case R.id.share:
                share(getWindow().getDecorView());
                break;
        }
        return true;
    }


    private void share(View view) {
        // The root view is captured, so the shared image is the whole screen.
        CommonUtils.shareScreenshot(this, view);
    }


    private Timer rssiTimer;

    /**
     * Created during construction on the main thread, so messages sent from getRssi's background
     * thread are handled on the main thread, where views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                if (msg.what == 0) {
                    // A reading of -60 shows signal3, -80 shows signal2 and -95 shows signal1; the
                    // toolbar icon is then copied from img_signal.
                    int rssi = bundle.getInt("Ressi");
                    if (rssi >= -70)
                        img_signal.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.signal3));
                    if (rssi < -75 && rssi > -90)
                        img_signal.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.signal2));
                    if (rssi < -90)
                        img_signal.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.signal1));
                    toolbar.setNavigationIcon(img_signal.getDrawable());
                }
            }
        }
    };


    final void startAlarm(int time) {
        // Plays the default ringtone once and blocks the calling thread, which is why getByte runs
        // it on a new thread.
        MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The thread sleeps for the whole alarm time. When it wakes, a player still playing
            // is stopped; the player is released and the flag cleared either way.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A player still playing after the wait is paused, stopped and reset before it is
        // released.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            LogUtil.log("stop");
        }
        mMediaPlayer.release();
        isPlaying = false;
    }

    private boolean isPlaying = false;

    //监听信号强度
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getRssi(Integer rssi) {
        Bundle bundle = new Bundle();
        bundle.putInt("Ressi", rssi);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    //设置timer
    private void startRssiTimer() {
        rssiTimer = new Timer();
        // The first read happens immediately and then repeats every 10 seconds on the timer's
        // thread.
        rssiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BraceletManager.readRssi();
            }
        }, 0, 10 * 1000);
    }

    /**
     * Only logs the RSSI of each device it is given.
     */
    PeriodScanCallback periodScanCallback = new PeriodScanCallback() {
        @Override
        public void onDeviceFound(BleDevice bluetoothLeDevice) {
            int rssi = bluetoothLeDevice.getRssi();
            LogUtil.log(rssi + "");
        }
    };

    //注册蓝牙广播
    private void registerBluetoothReceiver() {
        // Listens only for adapter state changes; the receiver is removed by
        // unregisterBluetoothReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    //取消注册蓝牙广播
    private void unregisterBluetoothReceiver() {
        // The field is assigned at construction, so this check passes and the receiver registered
        // in onCreate is removed.
        if (bluetoothReceiver != null)
            unregisterReceiver(bluetoothReceiver);
    }

    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int blueToothState = -1;
            // Reconnects to the stored device once Bluetooth has been turned on.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra gives -1, which matches no case; STATE_OFF matches but does
                // nothing.
                blueToothState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, -1);
                switch (blueToothState) {
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        if (BluetoothUtils.isBluetoothEnabled(MainActivity.this)) {
                            mac = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
                            if (mac != null) {
                                BraceletManager.instance.connect(mac);
                            }
                        }
                        break;
                }
            }
        }
    };

}
