package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.service.DownloadService;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.ui.widget.UpdateDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void olderAppGetsTheDialogAndItsDownloadInstallsTheServersApk() throws Exception {
        // The server handle is kept so the served APK can be fetched for the byte comparison
        // below.
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.item_update).performClick();
        // The version check finishes asynchronously, so the test polls until the latest dialog is
        // an UpdateDialog instead of asserting at once.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The download button is found by its label through button() below, which walks the
        // dialog's view tree.
        button(dialog.getWindow().getDecorView(), app.getString(R.string.widget_update_download)).performClick();
        assertFalse(dialog.isShowing());

        // getNextStartedService only returns the recorded intent; the service itself is run on the
        // next line.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 runs the service's work for
        // the captured intent.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is polled until its text becomes the success string, which marks the
        // download as complete; comparing the file earlier could read a partial APK.
        TestHost.waitFor(() -> shadowOf(nm).getNotification(0) != null && app.getString(R.string.update_dialog_success)
                .equals(shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString()));

        // The APK is expected under bracelet/LingYue.apk in external storage and must equal the
        // server's bytes exactly.
        File apk = new File(Environment.getExternalStorageDirectory(), "bracelet/LingYue.apk");
        try (InputStream served = new URL(server.getBaseUrl() + "/files/LingYue.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        Notification done = shadowOf(nm).getNotification(0);
        // getSavedIntent unwraps the intent held in the notification's PendingIntent.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a content URI under the app's file provider authority, not a file
        // path.
        assertEquals("content://com.evvivo.afhydro.fileprovider/bracelet/LingYue.apk", install.getData().toString());
    }

    @Test
    public void upToDateAppGetsNoDialog() throws Exception {
        TestHost.startServer();
        TestHost.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // Setting versionCode to LATEST_VERSION_CODE makes the installed app equal to the server's
        // latest, so the check must not offer a download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
                AppServer.LATEST_VERSION_CODE;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.item_update).performClick();
        TestHost.waitFor(() -> app.getString(R.string.activity_setting_latest).equals(ShadowToast.getTextOfLatestToast()));
        // instanceof also passes when no dialog was shown at all, that is, when the latest dialog
        // is null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /**
     * Depth-first search that returns the first Button whose text equals the given text, or null
     * if there is none; each child's whole subtree is searched before the next sibling.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
