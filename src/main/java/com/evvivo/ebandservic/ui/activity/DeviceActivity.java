/*
 * Lists the devices reported to periodScanCallback, lets the user pick one to connect to, and
 * shows or clears the device stored for the first cached user. onCreate, the search button and
 * pull-to-refresh all restart BraceletManager.instance with that callback. onFind appends each new device to
 * mDeviceList, which DeviceAdapter shares by reference. Tapping an item stores its values through
 * UserDataDao and calls BraceletManager.instance.connect. Results arrive as ConnectionEvents through
 * EventBus in bleConnect, which updates the panel and the progress dialog. BraceletManager.isConnected()
 * chooses between the bound and unbound branches throughout.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.adapter.DeviceAdapter;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.RoundButton;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.BluetoothUtils;
import com.vise.baseble.callback.PeriodScanCallback;
import com.vise.baseble.model.BleDevice;
import com.vise.baseble.model.ConnectionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 设备扫描界面
 */

public class DeviceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DeviceAdapter.DeviceChildClickListener {
    static {
        // 向下兼容矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.common_top_bar)
    CommonTopBar       commonTopBar;
    @BindView(R.id.rv)
    RecyclerView       rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.bt_search_device)
    RoundButton bt_search_device;
    @BindView(R.id.linear_connect)
    LinearLayout linear_connect;
    @BindView(R.id.img_connect)
    ImageView img_connect;
    @BindView(R.id.tv_mac)
    TextView tv_mac; // 连接设备的MAC地址


    /**
     * Milliseconds; onRefresh hides the pull-to-refresh spinner after this delay (10 seconds)
     * whatever the callback has found.
     */
    private static int           TIME_OUT_SCAN = 10_000; // 下拉刷新的超时时间
    private              ProgressDialog progressDialog;

    List<BleDevice> mDeviceList = new ArrayList<>();
    /**
     * Holds the address of every entry in mDeviceList and serves as the duplicate check, so the
     * two lists are always cleared and appended together.
     */
    List<String> mDevices = new ArrayList<>();
    DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        // Pairs with the unregister in onDestroy; bleConnect receives events only between the two.
        EventBus.getDefault().register(this);

        // 检测蓝牙是否被打开，否则只能通过请求，点击‘确定’按钮才能执行后面的操作
        if (!BluetoothUtils.isBluetoothEnabled(this)) {
            BluetoothUtils.requestEnable(this);
        } else {
            setupRecyclerView(rv);
            BraceletManager.instance.stopScan();
            BraceletManager.instance.startScan(periodScanCallback);
        }
        // Runs in both branches, so a stored binding is shown even before the list is set up.
        showConnectLinearLayout();
    }

    private void showConnectLinearLayout() {
        if (BraceletManager.isConnected()) {
            linear_connect.setVisibility(View.VISIBLE);
            bt_search_device.setText(R.string.unbound);
            img_connect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.no_devices_connect));
            // Needs at least one entry in AppState.cachedUsers; colons are removed from a stored
            // address, for example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and the label reads
            // the stored name, a dot and its last four characters "EEFF" (all of a shorter one).
            String deviceMac = AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
            if (deviceMac != null) {
                deviceMac = deviceMac.replace(":", "");
                tv_mac.setText(AppState.cachedUsers.get(0).getSP_KEY_DEVICE_NAME() + "." + deviceMac.substring
                        (Math.max(0, deviceMac.length() - 4), deviceMac.length()));
            }
        }
    }

    @Override
    @OnClick({R.id.bt_search_device})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_search_device:

                // The same button unbinds when BraceletManager.isConnected() is true and starts a new search otherwise,
                // which is why showConnectLinearLayout and bleConnect change its label.
                if (BraceletManager.isConnected()) { // 如果是连接状态
                    // 解绑
                    linear_connect.setVisibility(View.GONE);
                    BraceletManager.disconnect();
                    // Both stored fields are cleared, so the next bind writes fresh values in
                    // onItemChildClick.
                    UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_address", null);
                    UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_name", null);
                    bt_search_device.setText(R.string.activity_device_search);

                } else if (!BluetoothUtils.isBluetoothEnabled(this)) {
                    // 如果是未开启蓝牙的状态
                    BluetoothUtils.requestEnable(this);
                } else {
                    // 开始搜索
                    // Bluetooth turned on outside this screen: the list was not set up yet.
                    if (adapter == null) setupRecyclerView(rv);
                    BraceletManager.instance.stopScan();
                    // Clearing between stopScan() and startScan(...) keeps entries from the
                    // earlier run out of the new list.
                    mDevices.clear();
                    mDeviceList.clear();
                    BraceletManager.instance.startScan(periodScanCallback);
                }

                break;
        }
    }

    /* request bluetooth for enable */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; with RESULT_OK the list is set up, with a new
        // DeviceAdapter each time, and periodScanCallback is passed to startScan again.
        if (resultCode == RESULT_OK) {
            setupRecyclerView(rv);
            BraceletManager.instance.startScan(periodScanCallback);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTitle(R.string.frag_me_my_device);
        commonTopBar.setBackground(getResources().getColor(R.color.white));
    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BraceletManager.instance.stopScan();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Bluetooth device scanning callback.
     */
    private PeriodScanCallback periodScanCallback = new PeriodScanCallback() {
        @Override
        public void scanTimeout() { }

        @Override
        public void onFind(final BleDevice bluetoothLeDevice) {
            // Duplicates are found by address through mDevices, so a device reported again keeps its
            // first BleDevice object.
            if (!mDevices.contains(bluetoothLeDevice.getAddress())) {
                mDevices.add(bluetoothLeDevice.getAddress());
                mDeviceList.add(bluetoothLeDevice);
                // Sorting and notifying are posted to the UI thread, because the RecyclerView
                // adapter must be notified there.
                DeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //使用匿名内部类来进行排序--使用集合的工具类
                        Collections.sort(mDeviceList, new Comparator<BleDevice>() {
                            @Override
                            public int compare(BleDevice lhs, BleDevice rhs) {
                                // Orders by RSSI descending, so the larger value is listed first;
                                // for example, values 5 and 9 put the 9 entry ahead.
                                return Integer.compare(rhs.getRssi(), lhs.getRssi());
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    private void setupRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // The adapter receives mDeviceList itself, so it displays whatever clear and add do to
        // that list once notifyDataSetChanged runs; assigning a new list to the field would leave
        // the adapter showing the old one.
        adapter = new DeviceAdapter(this, mDeviceList);
        adapter.setListener(this);
        rv.setAdapter(adapter);

        // A pull of 150 pixels triggers onRefresh, and the spinner comes to rest 100 pixels from
        // the top.
        refresh.setColorSchemeColors(Color.RED, Color.RED);
        refresh.setSize(SwipeRefreshLayout.DEFAULT);
        refresh.setOnRefreshListener(this);
        refresh.setDistanceToTriggerSync(150);
        refresh.setProgressViewEndTarget(false, 100);
    }

    /**
     * 手动刷新时重新搜索设备
     */
    @Override
    public void onRefresh() {
        if (!BluetoothUtils.isBluetoothEnabled(this)) {
            // 如果手动刷新时未打开蓝牙，则不执行下拉操作
            refresh.setRefreshing(false);
            BluetoothUtils.requestEnable(this);
        } else {
            BraceletManager.instance.stopScan();
            mDevices.clear();
            mDeviceList.clear();
            BraceletManager.instance.startScan(periodScanCallback);
            // The Handler is created on the thread running onRefresh, and the spinner is stopped
            // after TIME_OUT_SCAN however many devices were found.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            }, TIME_OUT_SCAN);
        }
    }

    @Override
    public void onItemChildClick(View view, BleDevice deviceEntry) {
        //未连接时, 将选择的设备记录到用户数据并连接
        if (!BraceletManager.isConnected()) {
            showProgressDialog();
            // The address and name are saved under sp_device_address and sp_device_name before
            // connect, so showConnectLinearLayout can read them when the CONNECTED event arrives.
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_address", deviceEntry
                    .getAddress());
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_name", deviceEntry
                    .getName());
            BraceletManager.instance.connect(deviceEntry.getAddress());
        } else {
            // While connected, a tap only shows the please_unbound message; the button must
            // unbind first.
            Toast.makeText(this, getResources().getString(R.string.please_unbound), Toast.LENGTH_SHORT).show();
        }
    }

    /*强制取消弹窗*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(ConnectionEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so views are changed directly.
        // Every branch dismisses the dialog. CONNECTED refreshes the bound panel; CONNECT_FAILURE and
        // DISCONNECTED reset the label, disconnect, hide the panel and reset the image;
        // SERVICE_NOT_FOUND also erases the stored address and name.
        int state = event.getState();
        if (state == ConnectionEvent.Status.CONNECTED) {
            // MeFragment opened this screen for a result and refreshes its device row on RESULT_OK.
            setResult(RESULT_OK);
            showConnectLinearLayout();
            dismissProgressDialog();
        }

        if (state == ConnectionEvent.Status.CONNECT_FAILURE) {
            bt_search_device.setText(R.string.activity_device_search);
            dismissProgressDialog();
            BraceletManager.disconnect();
            linear_connect.setVisibility(View.GONE);
            img_connect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.no_devices_connect));
        }

        if (state == ConnectionEvent.Status.DISCONNECTED) {
            dismissProgressDialog();
            bt_search_device.setText(R.string.activity_device_search);
            BraceletManager.disconnect();
            linear_connect.setVisibility(View.GONE);
            img_connect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.no_devices_connect));
        }

        if (state == ConnectionEvent.Status.SERVICE_NOT_FOUND) {
            dismissProgressDialog();
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_address", null);
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_device_name", null);
            BraceletManager.disconnect();
        }
    }

    private void showProgressDialog() {
        // A new dialog is created on every call; setCancelable(true) lets Back close it, and
        // progressDialog then keeps the reference until dismissProgressDialog runs.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check lets every bleConnect branch call this even when no dialog was shown, and
        // nulling the field makes a second call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
