/*
 * Downloads an APK from the "downloadUrl" extra of the start intent and reports through one
 * notification, id 0, on the "download" channel. While ApiClient delivers the file it shows a
 * progress bar. It then shows either a success notice, whose tap opens the package installer, or a
 * failure notice, whose tap starts this service again with the same intent. onStartCommand must
 * run first, because it stores lastIntent and smallIcon, creates the channel and hands this
 * instance to ApiClient as the FileCallback. Both final callbacks stop the service.
 */
package com.evvivo.ebandservic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.callback.FileCallback;
import com.evvivo.ebandservic.http.ApiClient;
import com.vise.baseble.util.LogUtil;

import java.io.File;

import okhttp3.Call;

public class DownloadService extends Service implements FileCallback {
    /**
     * The saved file name, which is also the notification title and the channel's visible name.
     */
    private String fileName = "LingYue.apk";
    /**
     * The start intent, kept so the failure notice can send it again as a retry.
     */
    private Intent lastIntent;
    /**
     * The last whole percent that was reported. It starts at 0, so the first bar appears only once
     * progress reaches 1%.
     */
    private int lastProgress;
    /**
     * Assigned in onStartCommand and 0 before that.
     */
    private int smallIcon;
    // Android 8+ shows a notification only through a channel.
    private static final String CHANNEL_ID = "download";

    /** Android 12+ refuses a PendingIntent that names neither FLAG_IMMUTABLE nor FLAG_MUTABLE. */
    private static int updateFlags() {
        // FLAG_IMMUTABLE exists from API 23, so older releases get only FLAG_UPDATE_CURRENT.
        // UPDATE_CURRENT makes the request-code-0 PendingIntent carry the newest intent.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    //下载服务
    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.log(e.toString());

        String content = getString(R.string.update_dialog_fail);
        NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setAutoCancel(false)
                .setShowWhen(true)
                .setSmallIcon(smallIcon)
                .setContentTitle(fileName)
                .setContentText(content);
        // Tapping the failure notice sends lastIntent back to this service, which downloads from
        // the same URL again.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, lastIntent, updateFlags());
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // Assigning flags replaces whatever the builder set. ONLY_ALERT_ONCE keeps a repost under
        // an id that is still showing from sounding again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        // Id 0 is shared with the progress notification, so this notice replaces the bar.
        mNM.notify(0, notification);
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            //service自动重启模式下会收到空intent
            return START_NOT_STICKY;
        }
        lastIntent = intent;
        smallIcon = R.drawable.ic_vertical_align_bottom_black_24dp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not add a second one, so this runs on
            // every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, fileName,
                    NotificationManager.IMPORTANCE_LOW));
        }
        String downloadUrl = intent.getStringExtra("downloadUrl");
        // Progress, success and failure come back through inProgress, onResponse and onError on
        // this instance.
        ApiClient.downloadFile(DownloadService.this, downloadUrl, fileName, DownloadService.this);
        // The base Service returns START_STICKY, which is how the null restart intent handled
        // above can arrive.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onResponse(File response, int id) {
        String content = getString(R.string.update_dialog_success);

        NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //点击通知安装apk
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider this app declares, or getUriForFile throws;
            // the catch-free path here would then fail the callback.
            uri = FileProvider.getUriForFile(this, "com.evvivo.afhydro.fileprovider", response);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(response);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setAutoCancel(false)
                .setShowWhen(true)
                .setSmallIcon(smallIcon)
                .setContentTitle(fileName)
                .setContentText(content);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, updateFlags());
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        mNM.notify(0, notification);
        stopSelf();
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // progress is treated as a 0–1 fraction and truncated to a whole percent, for example
        // 0.427 gives 42.
        int currProgress = (int) (100 * progress);
        // A new post happens only when the percent rises, which caps updates at about 100 per
        // download. A drop, such as 42 followed by 10, posts nothing but lowers lastProgress.
        if (currProgress > lastProgress) {
            NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            mBuilder.setAutoCancel(false)
                    .setShowWhen(false)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(fileName)
                    .setProgress(100, currProgress, false);
            Notification notification = mBuilder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            // NO_CLEAR stops the running bar from being swiped away. The final notices set no such
            // flag.
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
            mNM.notify(0, notification);
        }
        lastProgress = currProgress;
    }
}
