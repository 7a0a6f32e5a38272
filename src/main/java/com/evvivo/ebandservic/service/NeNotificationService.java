/*
 * Accessibility service that reads posted notifications and forwards the title and text of those
 * from five chosen app packages to the bracelet, each package with its own type code from 4 to 8.
 * A notification is forwarded only when the general push switch and that app's switch in the first
 * cached user row are both "true" and the bracelet is connected. onServiceConnected registers the
 * event types and stores the running instance in a static field. isServiceEnabled uses that field
 * to ask AccessibilityManager whether this service is on, and onDestroy clears it.
 */
package com.evvivo.ebandservic.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;
import com.vise.baseble.util.LogUtil;

import java.util.List;

public class NeNotificationService extends AccessibilityService {
    /**
     * Set in onServiceConnected and cleared in onDestroy. Null means the service is not connected
     * in this process.
     */
    private static NeNotificationService instance;

    //通知栏消息提醒
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only notification events are handled here, so the window events subscribed in
        // onServiceConnected are ignored.
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
                final Parcelable parcelable = event.getParcelableData();
                // Other parcelable types and a null payload fail the instanceof test and are
                // ignored.
                if (parcelable instanceof Notification) {
                    final Notification notification = (Notification) parcelable;
                    String fromPackage = (String) event.getPackageName();

                    //从extras里获取到标题和内容
                    Bundle bundle = notification.extras;
                    // These literals are the values of Notification.EXTRA_TITLE and EXTRA_TEXT.
                    // Styled CharSequences are flattened to plain text by toString below.
                    Object title = bundle.get("android.title");
                    Object text = bundle.get("android.text");

                    // A notification that lacks either the title or the text is not forwarded.
                    if (title != null && text != null) {
                        final String fromName = title.toString();
                        final String fromText = text.toString();
                        LogUtil.log("From package: " + fromPackage + "fromName: " + fromName + "  text: " + fromText);
                        // A process started for this service has not loaded the user row yet: read the switches from the store.
                        if (AppState.cachedUsers.isEmpty()) {
                            UserDataDao.refreshCache();
                        }

                        if (AppState.cachedUsers.size() > 0 && com.vise.baseble.BraceletManager.isConnected()) {
                            // The five checks are separate ifs, but each one compares against a
                            // different package, so at most one push happens per event.
                            if (fromPackage.equals("com.tencent.mm") && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION()) && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_WX_INFORMATION())) {
                                com.vise.baseble.BraceletManager.pushNotification(fromName, fromText, 4);
                            }
                            if (fromPackage.equals("com.tencent.mobileqq") && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_QQ_INFORMATION()) && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                com.vise.baseble.BraceletManager.pushNotification(fromName, fromText, 5);
                            }
                            if (fromPackage.equals("com.facebook.orca") && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_FACEBOOK_INFORMATION()) && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                com.vise.baseble.BraceletManager.pushNotification(fromName, fromText, 6);
                            }
                            if (fromPackage.equals("com.twitter.android") && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_TWITTER_INFORMATION()) && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                com.vise.baseble.BraceletManager.pushNotification(fromName, fromText, 7);
                            }
                            if (fromPackage.equals("com.whatsapp") && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_WHATSAPP_INFORMATION()) && Boolean.parseBoolean(AppState.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                com.vise.baseble.BraceletManager.pushNotification(fromName, fromText, 8);
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onInterrupt() {
        LogUtil.log("onInterrupt");
    }

    @Override
    protected void onServiceConnected() {
        LogUtil.log("onServiceConnected");
        instance = this;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // setServiceInfo replaces any settings configured in XML, so these are the event types the
        // service actually receives.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                | AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                | AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of the same type are delivered at most once per 100 ms.
        info.notificationTimeout = 100;
        setServiceInfo(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isServiceEnabled() {
        // Without a connected instance in this process the answer is false, even if the system has
        // the service enabled.
        if (instance == null) return false;

        AccessibilityManager accessibilityManager = (AccessibilityManager) instance.getSystemService(ACCESSIBILITY_SERVICE);
        AccessibilityServiceInfo info = instance.getServiceInfo();
        if (info == null) return false;

        // The enabled services are compared by id against this service's own info.
        List<AccessibilityServiceInfo> list = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        boolean isEnabled = false;
        for (AccessibilityServiceInfo enabledService : list) {
            if (enabledService.getId().equals(info.getId())) {
                isEnabled = true;
                break;
            }
        }
        return isEnabled;
    }

}
