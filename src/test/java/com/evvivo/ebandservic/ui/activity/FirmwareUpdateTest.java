package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.service.DfuService;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.widget.UpdateDialog;
import com.vise.baseble.util.PrefsUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Test
    public void updateScreenFlashesTheServersFirmwareThroughTheBootloader() throws Exception {
        AppServer server = TestHost.startServer();
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        Application app = RuntimeEnvironment.getApplication();
        // The settings screen is alive too and hears the same events; it must not start an OTA of its own.
        Robolectric.buildActivity(SettingActivity.class).setup();
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TextView braceletUpdate = activity.findViewById(R.id.tv_bracelet_update);
        TestHost.waitFor(() -> app.getString(R.string.update_sure).equals(braceletUpdate.getText().toString()));
        assertEquals(bracelet.firmware, ((TextView) activity.findViewById(R.id.tv_bracelet_version)).getText().toString());
        TestHost.waitFor(() -> app.getString(R.string.update_app_available)
                .equals(((TextView) activity.findViewById(R.id.tv_app_update)).getText().toString()));
        activity.findViewById(R.id.bt_app_ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.idle(100);

        activity.findViewById(R.id.bt_bracelet_ok).performClick();
        TestHost.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(bracelet.bootloaderMac(), dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        String zip = dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "bracelet/OTA.zip").getAbsolutePath(), zip);
        try (InputStream served = new URL(server.getBaseUrl() + "/files/OTA.zip").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(zip).toPath()));
        }
        TestHost.idle(1000);
        assertEquals(1, bracelet.received(0x01, 0x01).size());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(PrefsUtil.getBoolean("start_ota"));

        dfuProgress(bracelet.bootloaderMac(), DfuBaseService.PROGRESS_STARTING);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.progress_dialog_update), shadowOf(progress).getTitle().toString());
        dfuProgress(bracelet.bootloaderMac(), 42);
        assertEquals(42, progress.getProgress());
        dfuProgress(bracelet.bootloaderMac(), DfuBaseService.PROGRESS_COMPLETED);
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsUtil.getBoolean("start_ota"));
    }

    @Test
    public void settingsFirmwareRowStartsDfuAndReportsItsError() throws Exception {
        TestHost.startServer();
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        // 12 ASCII characters of BLE version, then the MCU version as a number in byte 14.
        bracelet.firmware = "CZJK_B1_V100\u0001";
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.item_ota).performClick();
        TestHost.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(bracelet.bootloaderMac(), dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "bracelet/OTA.zip").getAbsolutePath(),
                dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        Intent error = new Intent(DfuBaseService.BROADCAST_ERROR);
        error.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, bracelet.bootloaderMac());
        error.putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_PROGRESS_LOST);
        error.putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER);
        LocalBroadcastManager.getInstance(app).sendBroadcast(error);
        TestHost.idle(100);
        assertEquals(app.getString(R.string.activity_setting_OTA_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtil.getBoolean("start_ota"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lowBatteryAnswerStopsTheUpdate() throws Exception {
        TestHost.startServer();
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        bracelet.batteryLow = true;
        Application app = RuntimeEnvironment.getApplication();
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TextView braceletUpdate = activity.findViewById(R.id.tv_bracelet_update);
        TestHost.waitFor(() -> app.getString(R.string.update_sure).equals(braceletUpdate.getText().toString()));

        activity.findViewById(R.id.bt_bracelet_ok).performClick();
        TestHost.waitFor(() -> app.getString(R.string.electricity_insufficient).equals(ShadowToast.getTextOfLatestToast()));
        TestHost.idle(1000);
        assertEquals(1, bracelet.received(0x01, 0x01).size());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PrefsUtil.getBoolean("start_ota"));
    }

    private static void dfuProgress(String address, int progress) {
        Intent intent = new Intent(DfuBaseService.BROADCAST_PROGRESS);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address);
        intent.putExtra(DfuBaseService.EXTRA_DATA, progress);
        intent.putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1);
        intent.putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        TestHost.idle(100);
    }
}
