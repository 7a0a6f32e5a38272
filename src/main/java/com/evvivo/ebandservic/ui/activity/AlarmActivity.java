/*
 * Lists the alarms reported by BraceletManager and edits them. Soon after initParams, a delayed
 * request asks for ids 0 to 7. Each byte-array reply that EventBus delivers to getByte is parsed
 * into an Alarm and appended to the shared static list. Adding posts the first free id sticky and
 * opens AlarmSetActivity with request code 0; tapping a row opens it with code 1, and
 * onActivityResult applies the result. Switch toggles and swipe removals reach the device only
 * while it is connected.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.ItemTouchCallback;
import com.evvivo.ebandservic.model.Alarmid;
import com.evvivo.ebandservic.ui.adapter.AlarmAdapter;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.HexUtil;
import com.vise.baseble.model.Alarm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseActivity implements AlarmAdapter.AlarmListener{

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    private AlarmAdapter mAdapter;
    /**
     * Static, so it outlives any one instance; initParams clears it before device replies refill
     * it, and the adapter works on this same list.
     */
    public static ArrayList<Alarm> alarms = new ArrayList<Alarm>();
    private Alarm alarm;
    /**
     * Row index chosen in onItemClick and read back when the request-code-1 result arrives.
     */
    private int position;
    private ProgressDialog progressDialog;
    List<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        // Registering lets getByte receive device frames; onDestroy unregisters the same object.
        EventBus.getDefault().register(mContext);
    }

    /**
     * Returns the lowest id from 0 to 7 that no alarm holds. For each candidate, count grows once
     * per existing id until a match breaks the inner loop, so it reaches idsp.size() only when
     * nothing matched. Example: ids 0, 1 and 3 leave 2, 4, 5, 6 and 7 free, and the result is 2.
     * With no alarms, or with all eight taken, idsn stays empty and 0 is returned; onClick calls
     * this only while fewer than eight exist.
     */
    private int firstFreeAlarmId(){

        int count = 0;
        List<String> idsp = new ArrayList<>();
        // Candidate strings "0" to "7"; this local shadows the ids field.
        List<String> ids = new ArrayList<>();
        List<Integer> idsn = new ArrayList<>();
        for (int i = 0; i<alarms.size();i++){
            idsp.add(String.valueOf(alarms.get(i).getId()));
        }
        for (int i = 0; i<8;i++){
            ids.add(String.valueOf(i));
        }

        for (String s:ids){
            if (idsp.size()==0){
                break;
            }
            for (String s0:idsp){
                if (s.equals(s0)){
                    break;
                }
                count++;
            }
            if (count==idsp.size()){
                idsn.add(Integer.parseInt(s));
                System.out.println(s);
            }
            count = 0;
        }
        if (idsn.size()>0){
            count = idsn.get(0);
        }

        return count;
    }

    @OnClick(R.id.linear_add_alarm)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_add_alarm:
                // Eight is the cap, matching the eight ids firstFreeAlarmId can hand out.
                if (alarms.size() < 8) {
                    int id = firstFreeAlarmId();
                    // The chosen id is posted sticky before AlarmSetActivity starts, so its sticky
                    // subscriber gets it when it registers; request code 0 marks an add in
                    // onActivityResult.
                    EventBus.getDefault().postSticky(new Alarmid(id));
                    startActivityForResult(new Intent(mContext, AlarmSetActivity.class), 0);
                } else {
                    Toast.makeText(mContext, R.string.activity_alarm_num, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.alarm);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
    }

    @Override
    public void initParams() {
        // Clearing the static list drops rows left by an earlier instance before the device is
        // queried again.
        alarms.clear();
        mAdapter = new AlarmAdapter(mContext, alarms);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        rlv.setAdapter(mAdapter);
        mAdapter.setListener(this);
        ItemTouchHelper.Callback callback = new ItemTouchCallback(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rlv);

        // The query runs 500 ms later on the thread that created this Handler, and the replies
        // come back as byte arrays in getByte.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i<8;i++) {
                    ids.add(String.valueOf(i));
                }
                BraceletManager.getCurrentAlarms(ids);
            }
        },500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 appends the returned alarm as a new row; if data or its extras are null, the list
        // is left unchanged.
        switch (requestCode){
            case 0:
                if (data != null){
                    Bundle extras = data.getExtras();
                    if(extras!=null){
                        alarm = extras.getParcelable("alarmSet");
                        alarms.add(alarm);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                if (data != null){
                    Bundle extras = data.getExtras();
                    if(extras!=null){
                        alarm = extras.getParcelable("alarmSet");
                        // Request code 1 edits the entry stored in position by onItemClick,
                        // copying only three fields onto the existing object.
                        alarms.get(position).setName(alarm.getName());
                        alarms.get(position).setTime(alarm.getTime());
                        alarms.get(position).setWeek(alarm.getWeek());

                        mAdapter.notifyItemChanged(position);
                    }
                }
                break;
        }
    }

    /**
     * Receives every byte array posted to EventBus, on the main thread. Only frames that start
     * 0x02 0x12 are read, and each must hold at least seven bytes. Byte 2 becomes the id and byte
     * 3 the state. A frame whose bytes 4 to 6 are all zero, or whose byte 3 is 0x02, adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        if (data[0]==0x02 && data[1]==0x12){
            index++;
            LogUtil.log(index+"");
            if (!(data[4]==0x00&&data[5]==0x00&&data[6]==0x00)){
                if (data[3] != 0x02){
                    // Each byte is two hex characters, so substrings 8-10, 10-12 and 12-14 are
                    // bytes 4, 5 and 6. Example: bytes 07 05 41 give time "7:05" and the bit
                    // string 1000001, which is left-padded to "01000001". Only the minute part is
                    // zero-padded.
                    String dataString = HexUtil.bytesToHex(data);
                    String mM = String.valueOf(HexUtil.hexToInt(dataString.substring(10, 12)));
                    if (mM.length()==1){
                        mM = "0" + mM;
                    }
                    String mHm = String.valueOf(HexUtil.hexToInt(dataString.substring(8, 10)));
                    String mTime = mHm + ":" + mM;
                    String mRt = Integer.toBinaryString(HexUtil.hexToInt(dataString.substring(12,14)));
                    int rtl = 8 - mRt.length();
                    String rte = "";
                    for (int i2 = 0; i2<rtl; i2++){
                        rte = rte + "0";
                    }
                    mRt = rte + mRt;
                    // The new alarm goes into the same static list, and setAlarms gives that list
                    // to the adapter again before the full refresh.
                    Alarm a = new Alarm(data[2], "",mTime,mRt,data[3]);
                    alarms.add(a);
                    mAdapter.setAlarms(alarms);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }


    }
    private int index;

    /**
     * Saves the row index for onActivityResult and passes that row's Alarm to AlarmSetActivity
     * under the "alarm" key; request code 1 marks the result as an edit.
     */
    @Override
    public void onItemClick(View v, int id) {
        position = id;
        Intent intent = new Intent(mContext,AlarmSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("alarm",alarms.get(position));
        intent.putExtras(bundle);

        startActivityForResult(intent,1);
    }

    /**
     * The switch has already flipped when this runs. If connected, the alarm state is set to 1 or
     * 0 to match and sent. If not, isConnDevice shows a toast and the switch is flipped back to
     * the old state.
     */
    @Override
    public void onSwitchClick(View v, int id) {
        alarm = alarms.get(id);
        SwitchCompat checkBox = (SwitchCompat) v;

        if (isConnDevice()){

            if (checkBox.isChecked()){
                alarm.setState(1);
            } else {
                alarm.setState(0);
            }
            BraceletManager.setAlarm(alarm);
        } else {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    public void onRemove(int id) {
        // Removal is only sent while connected; state 2 is the delete value sent to the device.
        // The swiped row leaves the list, or comes back when nothing was sent.
        if (isConnDevice()){
            alarm = alarms.get(id);
            alarm.setState(2);
            BraceletManager.setAlarm(alarm);
            alarms.remove(id);
            mAdapter.notifyItemRemoved(id);
        } else {
            mAdapter.notifyItemChanged(id);
        }
    }

    /**
     * Divider decoration that returns the same flags for every position: of the four sides, only
     * the fourth is true.
     */
    class DividerItemDecoration extends com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration{

        public DividerItemDecoration(Context context, float dividerHeight, @ColorInt int dividerColor) {
            super(context, dividerHeight, dividerColor);
        }

        @Override
        public boolean[] getItemSidesIsHaveOffsets(int position) {
            boolean[] itemSidesIsHaveOffset = new boolean[4];
            itemSidesIsHaveOffset[0] = false;
            itemSidesIsHaveOffset[1] = false;
            itemSidesIsHaveOffset[2] = false;
            itemSidesIsHaveOffset[3] = true;
            return itemSidesIsHaveOffset;
        }
    }

    /**
     * Returns BraceletManager.isConnected() and shows the not-connected toast when it is false;
     * callers rely on this toast rather than showing their own.
     */
    private boolean isConnDevice() {
        boolean isConnected = BraceletManager.isConnected();
        if (!isConnected) {
            Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
        return isConnected;
    }

    /**
     * Each call builds and shows a new non-cancelable dialog with max 100 and the given style, and
     * keeps it in progressDialog.
     */
    private void showProgressDialog(String title, String content, int type) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(content);
        progressDialog.setProgressStyle(type);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
}
