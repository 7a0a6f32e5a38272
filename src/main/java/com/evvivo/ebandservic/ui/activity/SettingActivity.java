/*
 * Runs the settings screen for the logged-in user: emergency contact, distance unit, app update
 * check, bracelet firmware OTA, about page and logout. OTA is a chain of asynchronous hops sharing
 * this activity's fields. item_ota asks the bracelet for its version, and getByte turns the 02 01
 * reply into a server query. FirmwareVersionCallback then calls downloadOTAZip, and
 * OtaDownloadCallback posts the zip path back through EventBus to getUri, which tells the bracelet
 * to start OTA. The bracelet's 01 01 answer launches OtaScanCallback, which starts DfuService, and
 * DfuProgressHandler drives the dialog to the end.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.service.DfuService;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.ItemLinearLayout;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.PrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    /**
     * Registered with the DFU service only while resumed (see onResume and onPause), so progress
     * events arriving while this screen is paused do not reach it.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressHandler(this);
    /**
     * Shared with the callbacks, which dismiss or update it. It is null until showProgressDialog
     * first runs, which in the OTA chain happens in downloadOTAZip before the later steps touch
     * it.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.item_contact)
    ItemLinearLayout itemContact;
    @BindView(R.id.item_unit)
    ItemLinearLayout itemUnit;
    /**
     * Absolute path of the downloaded zip, set by getUri and handed to DfuServiceInitiator.setZip
     * in OtaScanCallback.onFind.
     */
    String uri;
    // Set by item_ota until the bracelet answers 01 01: the firmware reply, the OTA path event and
    // that answer reach every subscriber, and only the screen that asked starts the OTA.
    boolean otaRequested;
    TextView mContact;
    private MaterialDialog dialog;
    private TextView mUnit;
    /**
     * Index picked in the unit dialog (0 metric, 1 inch). It is kept until the bracelet confirms
     * with 03 11, so getByte knows what to show and store.
     */
    int unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Needed for getUri and getByte to receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        StatusBarUtils.setStatusBarTranslucent(this);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_me_setting);
        mCommonTopBar.setBackground(getResources().getColor(R.color.tittle_color));
    }

    @Override
    public void initParams() {
        // The value TextView is found by position (child 3 of the item's first child), so changing
        // the item layout's child order breaks both lookups here.
        RelativeLayout unitLayout = (RelativeLayout) itemUnit.getChildAt(0);
        mUnit = (TextView) unitLayout.getChildAt(3);
        // The stored flag is a string: Boolean.parseBoolean treats only "true", in any case, as
        // metric, so null or any other text shows inch. cachedUsers must hold at least one user,
        // as everywhere on this screen.
        mUnit.setText((Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC()) ? getString(R.string.action_setting_metric) : getString(R.string.action_setting_inch)));
        mUnit.setTextColor(Color.BLACK);

        RelativeLayout contactLayout = (RelativeLayout) itemContact.getChildAt(0);
        mContact = (TextView) contactLayout.getChildAt(3);
        mContact.setText(AppState.cachedUsers.get(0).getUSER_CONTACT());
        mContact.setTextColor(Color.BLACK);

    }

    @Override
    @OnClick({R.id.item_contact, R.id.item_unit, R.id.item_update, R.id.item_ota, R.id.item_about, R.id.item_quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_contact:
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.activity_setting_add_contact))
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .input("", AppState.cachedUsers.get(0).getUSER_CONTACT(), new ContactInputCallback(this))
                        .show();
                break;
            case R.id.item_unit:
                // The unit change is sent to the bracelet, so the dialog is refused while
                // disconnected.
                if (!BraceletManager.isConnected()) {
                    Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Preselects index 0 for metric and 1 for inch, the same order
                // UnitSelectionCallback sends and getByte reads back.
                new MaterialDialog.Builder(this).title(R.string.activity_setting_unit)
                        .items(R.array.unit)
                        .itemsCallbackSingleChoice(Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC()) ? 0 : 1, new UnitSelectionCallback(this))
                        .positiveText(R.string.choose)
                        .show();
                break;
            case R.id.item_update:
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("version", CommonUtils.getVersionCode(mContext) + "");
                params.put("uid", PrefsUtil.getString("uid", ""));

                ApiClient.checkVersion(mContext, params, new UpdateCheckCallback(this));
                break;
            case R.id.item_ota:
                if (BraceletManager.isConnected()) {
                    otaRequested = true;
                    BraceletManager.getFirmwareVersion();
                } else {
                    Toast.makeText(this, getString(R.string.activity_setting_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.item_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.item_quit:

                // Logout clears the stored uid and marks the cached user as first use, then
                // replaces both this screen and MainActivity with the login screen.
                PrefsUtil.putString("uid", null);
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "sp_is_first_use", "true");

                startActivity(new Intent(this, LoginActivity.class));
                if (MainActivity.Instance != null) {
                    MainActivity.Instance.finish();
                }
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://选择联系人后回调函数
                if (resultCode == RESULT_OK) {
                    Uri result = data.getData();
                    // Only the first row of the picked contact is read, and getContactPhone takes
                    // the number from it.
                    Cursor cursor = managedQuery(result, null, null, null, null);
                    cursor.moveToFirst();
                    String contact = getContactPhone(cursor);
                    PrefsUtil.putString("contact", contact);
                    mContact.setText(contact);
                }
                break;
        }
    }

    /**
     * Returns "" when HAS_PHONE_NUMBER is 0. Otherwise it queries every phone row of that contact
     * ID, and since each row overwrites result, the last number found wins.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId,
                    null, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    result = phone.getString(index);
                }
            }
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancels pending OkHttpUtils requests whose tag is mContext.
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUri(String u) {
        // Every String posted on the default EventBus arrives here, so a path is ignored unless
        // this screen started an OTA.
        if (!otaRequested) {
            return;
        }
        uri = u;
        if (BraceletManager.isConnected()) {
            // The flag stays set while the OTA runs. It is cleared again on low battery, scan
            // timeout, and DFU completion, abort or error.
            PrefsUtil.putBoolean("start_ota", true);
            BraceletManager.startOta();
        } else {
            // Closes the spinner from downloadOTAZip if the bracelet dropped during the download.
            progressDialog.dismiss();
            Toast.makeText(this, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        //当收到获取固件版本的数据
        if (data[0] == 0x02 && data[1] == 0x01 && otaRequested) {
            // Bytes 2–13 hold 12 ASCII characters and byte 14 is appended as a decimal number, so
            // the packet needs at least 15 bytes. Example: "ABC_1.0.2_01" with byte 14 = 7 becomes
            // "ABC1.0.201_7". Byte 14 is signed, so 0x80 would appear as -128.
            byte buffer[] = new byte[12];//固件版本前12字节
            System.arraycopy(data, 2, buffer, 0, 12);
            String firmware = null;//ASCII码转成字符串
            try {
                firmware = new String(buffer, "ASCII");//将前12字节ASCII码转成字符串
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // otaRequested stays true on this return, so a later 02 01 reply can still proceed.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            //将BLE与MCU版本号相连接
            getFWVersion(firmware.replace("_", "") + "_" + data[14]);
        }

        // The bracelet's answer to startOta. otaRequested is cleared here, so repeated 01 01
        // packets start at most one scan per request.
        if (data[0] == 0x01 && data[1] == 0x01 && otaRequested) {
            otaRequested = false;
            // A third byte of 0x01 ends the OTA with the low-battery toast. Any other value goes
            // on to the bootloader scan.
            if (data[2] == 0x01) {
                PrefsUtil.putBoolean("start_ota", false);
                progressDialog.dismiss();
                Toast.makeText(mContext, "电量不足无法空升", Toast.LENGTH_SHORT).show();
                return;
            }
            //OTA时MAC地址最后一字节加一
            String bootloaderMac = OtaScanCallback.bootloaderAddress(AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS());
            // The same bootloader address serves as both the scan target and the DFU target.
            BraceletManager.viseBluetooth.getScanner().startScan(new OtaScanCallback(this, bootloaderMac, bootloaderMac));
        }

        // Confirms a unit change and is not gated by otaRequested. It shows and stores the unit
        // last picked, writing "metric" as "true" only for index 0.
        if (data[0] == 0x03 && data[1] == 0x11) {
            mUnit.setText((unit == 0) ? getString(R.string.action_setting_metric) : getString(R.string.action_setting_inch));
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "metric", Boolean.toString(unit == 0));

        }


    }

    /**
     * 获取到最新的固件版本
     *
     * @param firmwareVersion 固件版本
     */

    private void getFWVersion(String firmwareVersion) {
        if (firmwareVersion == null)
            return;

        final Map<String, String> map = new HashMap<>();
        map.put("firmware", firmwareVersion);

        map.put("uid", PrefsUtil.getString("uid", ""));

        // Sends the combined version and stored uid. FirmwareVersionCallback decides whether a
        // newer package exists.
        ApiClient.getVname(mContext, map, new FirmwareVersionCallback(this));
    }


    final void downloadOTAZip(String downloadUrl) {

        // A null or empty URL, such as from a reply without "url", downloads nothing and shows no
        // dialog.
        if (null != downloadUrl && !downloadUrl.equals("")) {
            // This spinner is later dismissed on download error, or replaced by the horizontal bar
            // when DFU starts.
            showProgressDialog("正在准备", getString(R.string.please_wait), ProgressDialog.STYLE_SPINNER);

            ApiClient.downloadFile(this, downloadUrl, "OTA.zip", new OtaDownloadCallback(this)
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    final void stopDfu() {
        this.stopService(new Intent(this, DfuService.class));
    }

    final void showProgressDialog(String title, String message, int style) {
        // Each call builds a new dialog and overwrites the field without dismissing the old one,
        // so callers dismiss first, as onDfuProcessStarting does.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);

        progressDialog.setProgressStyle(style);
        // A max of 100 lets DFU percent values go straight into setProgress.
        progressDialog.setMax(100);

        // Not cancelable, so only code closes it during download and DFU.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showDialog() {
        // Built as an indeterminate spinner on first call and reused afterwards.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.please_wait)
                    .progress(true, 0).show();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.show();
        }
    }
}
