/*
 * Shows the app and bracelet firmware versions, asks the server whether either can be updated, and
 * runs a bracelet firmware update over Nordic DFU. The bracelet's 02 01 reply is parsed into a
 * version string; getVname then supplies OTAUrl, and tapping bt_bracelet_ok downloads OTA.zip and
 * posts its path on EventBus. getUri keeps that path and asks the bracelet to enter OTA mode. A 01
 * 01 reply either reports low battery or triggers a scan for the bootloader address, where
 * DfuService flashes the zip. mDfuProgressListener drives the progress dialog and clears the
 * "start_ota" preference when the update completes, aborts or fails.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.FileCallback;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.model.CheckUpdateInfo;
import com.evvivo.ebandservic.model.Result;
import com.evvivo.ebandservic.service.DfuService;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.callback.PeriodMacScanCallback;
import com.vise.baseble.util.PrefsUtil;
import com.vise.baseble.model.BleDevice;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateActivity extends BaseActivity {

    /**
     * Stays null until getVname answers with code 0; while null, bt_bracelet_ok does nothing.
     */
    String OTAUrl = null;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_app_update)
    TextView tv_app_update;
    @BindView(R.id.tv_bracelet_update)
    TextView tv_bracelet_update;
    @BindView(R.id.tv_bracelet_version)
    TextView tv_bracelet_version;
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.bt_bracelet_ok)
    Button bt_bracelet_ok;
    @BindView(R.id.bt_app_ok)
    Button bt_app_ok;
    /**
     * Replaced by each showProgressDialog call; the DFU and download callbacks dismiss whichever
     * dialog is current and expect one to have been shown.
     */
    ProgressDialog progressDialog;
    private CheckUpdateInfo checkUpdateInfo;
    private boolean appUpdateAvailable = false;
    /**
     * Absolute path of the downloaded zip, stored by getUri and read later by onFind to start DFU.
     */
    String uri;
    // Set by bt_bracelet_ok until the bracelet answers 01 01: the OTA path event and that answer
    // reach every subscriber, and only the screen that asked starts the OTA.
    boolean otaRequested;
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            // Swaps the download spinner for a horizontal 0–100 bar that onProgressChanged fills
            // with the percent.
            progressDialog.dismiss();
            showProgressDialog(getString(R.string.progress_dialog_update), getString(R.string.please_wait), ProgressDialog.STYLE_HORIZONTAL);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            progressDialog.setProgress(percent);

        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            // Stops the service, clears the flag, finishes any running MainActivity and starts a
            // fresh one before closing this screen.
            stopDfu();
            PrefsUtil.putBoolean("start_ota", false);
            progressDialog.dismiss();
            if (MainActivity.Instance != null) {
                MainActivity.Instance.finish();
            }
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            PrefsUtil.putBoolean("start_ota", false);
            progressDialog.dismiss();
            Toast.makeText(mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            stopDfu();
            PrefsUtil.putBoolean("start_ota", false);
            progressDialog.dismiss();
            Toast.makeText(mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        EventBus.getDefault().register(this);
        // The bracelet version arrives later as a byte[] event in getByte, while the app check
        // runs over HTTP at the same time.
        getUpdateInfo();
    }

    @Override
    public void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.software_upgrade);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.bt_bracelet_ok, R.id.bt_app_ok})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_bracelet_ok:
                if (OTAUrl != null)
                    downloadOTAZip(OTAUrl);
                break;
            case R.id.bt_app_ok:
                if (appUpdateAvailable)
                    CommonUtils.showUpdateDialog(checkUpdateInfo, mContext);
                break;
        }
    }

    private void getUpdateInfo() {
        tv_app_version.setText(getVersionName());
        BraceletManager.getFirmwareVersion();
        checkAppVersion();
    }

    /**
     * Asks the server for a newer app; when there is one, bt_app_ok opens the update dialog.
     */
    private void checkAppVersion() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the numeric version code as text, plus the stored uid (empty string if none).
        params.put("version", CommonUtils.getVersionCode(mContext) + "");
        params.put("uid", PrefsUtil.getString("uid", ""));
        ApiClient.checkVersion(mContext, params, new StringCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                com.vise.baseble.util.LogUtil.log(response);
                Result<CheckUpdateInfo> result = new Gson().fromJson(response, new TypeToken<Result<CheckUpdateInfo>>() {
                }.getType());
                // Only code 0 marks an update as available; any other code, and any network error,
                // leaves the app row unchanged.
                if (result.code == 0) {
                    checkUpdateInfo = result.data;
                    appUpdateAvailable = true;
                    tv_app_update.setText(R.string.update_app_available);
                    tv_app_update.setTextColor(Color.RED);
                    bt_app_ok.setBackground(ContextCompat.getDrawable(UpdateActivity.this, R.drawable.shape_gree_bg));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the pending OkHttpUtils requests tagged with this context, so their callbacks do
        // not touch views after destroy.
        OkHttpUtils.getInstance().cancelTag(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUri(String uri) {
        com.vise.baseble.util.LogUtil.log(uri);
        // Any String event also reaches this method, so it is ignored unless this screen started
        // the download.
        if (!otaRequested) {
            return;
        }
        this.uri = uri;
        // The bracelet's answer to startOta comes back as the 01 01 byte event handled in getByte.
        if (BraceletManager.isConnected()) {
            BraceletManager.startOta();
            PrefsUtil.putBoolean("start_ota", true);
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] value) {
        // 02 01 carries the firmware name as ASCII from byte 2 on; this branch reads byte 14, and
        // the other branch reads up to byte 17.
        if (value[0] == 0x02 && value[1] == 0x01) {
            String version = null;
            byte[] versionBytes = new byte[12];
            System.arraycopy(value, 2, versionBytes, 0, 12);
            try {
                version = new String(versionBytes, "ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Offline, only a toast is shown; the version text stays unset and no server lookup
            // happens.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                //提示没有网络
                Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Example: bytes reading "CZJK_V1.0.00" with byte 14 equal to 3 give
                // "CZJKV1.0.00_3", shown and sent as the firmware name.
                if (version.indexOf("CZJK") != -1) {
                    tv_bracelet_version.setText(version.replace("_", "") + "_" + value[14]);
                    getFWVersion(version.replace("_", "") + "_" + value[14]);
                } else {
                    // Re-reads 16 characters, removes every underscore and puts one back at index
                    // 11, e.g. "ABCDEFGHIJK_1234" stays "ABCDEFGHIJK_1234"; the stripped text must
                    // be at least 11 characters long for insert to succeed.
                    byte[] fullVersionBytes = new byte[16];
                    System.arraycopy(value, 2, fullVersionBytes, 0, 16);
                    try {
                        version = new String(fullVersionBytes, "ASCII");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        version = null;
                    }
                    tv_bracelet_version.setText(version);
                    version = version.replace("_", "");
                    StringBuilder builder = new StringBuilder(version);
                    builder.insert(11, "_");
                    String firmwareVersion = builder.toString();
                    getFWVersion(firmwareVersion);
                }
            }
        }
        // Cleared first, so a repeated 01 01 reply cannot start a second scan; value[2] of 0x01 is
        // reported as insufficient battery.
        if (value[0] == 0x01 && value[1] == 0x01 && otaRequested) {
            otaRequested = false;
            if (value[2] == 0x01) {
                progressDialog.dismiss();
                PrefsUtil.putBoolean("start_ota", false);
                Toast.makeText(mContext, getResources().getString(R.string.electricity_insufficient), Toast.LENGTH_SHORT).show();
            } else {
                // The bracelet restarts in its bootloader under another address, derived from the
                // first cached user's device address; the scan waits for that MAC and ends in
                // scanTimeout or onFind.
                final String newAddress = OtaScanCallback.bootloaderAddress(AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS());
                BraceletManager.viseBluetooth.getScanner().startScan(new PeriodMacScanCallback(newAddress) {
                    @Override
                    public void scanTimeout() {
                        // The bootloader never showed up: give up this OTA.
                        PrefsUtil.putBoolean("start_ota", false);
                        progressDialog.dismiss();
                        Toast.makeText(mContext, R.string.activity_setting_OTA_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFind(final BleDevice bleDevice) {
                        // DFU targets the bootloader address with the zip from uri; DfuService
                        // then reports through mDfuProgressListener, which is only registered
                        // while this screen is resumed.
                        final DfuServiceInitiator starter = new DfuServiceInitiator(newAddress)
                                .setDisableNotification(true)
                                .setZip(uri);
                        starter.start(getBaseContext(), DfuService.class);
                    }
                });
            }
        }
    }

    /**
     * The server answers code 0 only when it has firmware to offer; any parse failure is
     * swallowed, leaving OTAUrl null and the button inactive.
     */
    private void getFWVersion(String firmwareVersion) {
        if (firmwareVersion != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("firmware", firmwareVersion);
            ApiClient.getVname(mContext, params, new StringCallback2() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    com.vise.baseble.util.LogUtil.log(response);
                    String firmware, downloadurl;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("code") == 0) {
                            jsonObject = jsonObject.getJSONObject("data");
                            firmware = jsonObject.optString("firmware");
                            downloadurl = jsonObject.optString("url");
                            com.vise.baseble.util.LogUtil.log("version:" + firmware + "downloadurl:" + downloadurl);
                            OTAUrl = downloadurl;
                            tv_bracelet_update.setText(getResources().getString(R.string.update_sure));
                            tv_bracelet_update.setTextColor(Color.RED);
                            bt_bracelet_ok.setBackground(ContextCompat.getDrawable(UpdateActivity.this, R.drawable.shape_gree_bg));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void downloadOTAZip(String url) {
        // A null or empty url returns before the spinner is shown and before otaRequested is set.
        if (url == null || url.equals(""))
            return;
        showProgressDialog("", getString(R.string.please_wait), ProgressDialog.STYLE_SPINNER);
        // Set before the download so that getUri accepts the path posted when it finishes.
        otaRequested = true;
        ApiClient.downloadFile(this, url, "OTA.zip", new FileCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(File response, int id) {
                // Posted as a plain String event and delivered to getUri on the main thread, and
                // to every other String subscriber as well.
                EventBus.getDefault().post(response.getAbsolutePath());
                com.vise.baseble.util.LogUtil.log(response.getAbsolutePath());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so DFU progress is only delivered while this screen is in the
        // foreground.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    final void stopDfu() {
        Intent intent = new Intent(this, DfuService.class);
        stopService(intent);

    }

    /**
     * Max 100 matches the percent from onProgressChanged; the dialog cannot be cancelled, so the
     * user cannot dismiss it mid-update.
     */
    final void showProgressDialog(final String title, final String message, final int style) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(style);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Falls back to an empty string if the package lookup fails.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

}
