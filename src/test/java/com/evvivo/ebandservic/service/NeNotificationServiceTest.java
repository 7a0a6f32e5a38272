package com.evvivo.ebandservic.service;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.view.accessibility.AccessibilityEvent;

import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Before;
import org.xmlpull.v1.XmlPullParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** App notifications as the accessibility system hands them to NeNotificationService, forwarded to the bracelet. */
@RunWith(RobolectricTestRunner.class)
public class NeNotificationServiceTest {

    private BraceletStandIn bracelet;
    private NeNotificationService service;

    @Before
    public void setUp() throws Exception {
        bracelet = TestHost.connectedBracelet();
        // the system finds the service by its manifest entry and asks its config for notification events
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The service is found through the accessibility intent filter within this package, and
        // the first match must be NeNotificationService.
        ServiceInfo info = pm.queryIntentServices(new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(NeNotificationService.class.getName(), info.name);
        // The system binds an accessibility service only when its entry is guarded by this
        // permission.
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission);
        XmlResourceParser config = info.loadXmlMetaData(pm, AccessibilityService.SERVICE_META_DATA);
        while (config.next() != XmlPullParser.START_TAG) {
            // to <accessibility-service>
        }
        // The event types form a bit mask, so only the notification bit is compared and any other
        // types in the config are ignored.
        int eventTypes = config.getAttributeIntValue("http://schemas.android.com/apk/res/android", "accessibilityEventTypes", 0);
        assertEquals(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, eventTypes & AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        // Only create is run, and the test calls onAccessibilityEvent itself instead of binding
        // the service.
        service = Robolectric.buildService(NeNotificationService.class).create().get();
    }

    @Test
    public void weChatMessageReachesTheBracelet() {
        UserDataDao.instance.updateFields("uid", new String[]{"push_information", "push_wx_information"},
                new String[]{"true", "true"});
        post("com.tencent.mm", "Bob", "See you at 8");
        assertEquals(Collections.singletonList("4 Bob|See you at 8"), bracelet.notifications());
    }

    @Test
    public void eachAppNeedsItsOwnSwitchAndThePushSwitch() {
        UserDataDao.instance.updateFields("uid", new String[]{"push_wx_information", "push_whatsapp_information"},
                new String[]{"true", "true"});
        // Of the four posts, only the last may arrive. WeChat is stopped by the push switch,
        // Twitter's own switch was never set, and the other package is not one of the forwarded
        // apps.
        post("com.tencent.mm", "Bob", "push off");              // the push switch is off
        UserDataDao.instance.updateField("uid", "push_information", "true");
        post("com.twitter.android", "Carol", "twitter off");    // Twitter's own switch is off
        post("com.example.other", "Dan", "not a messenger");
        // The alert still goes out with the cache emptied, so the service finds the switches
        // without it.
        AppState.cachedUsers.clear();                           // a freshly started service process
        post("com.whatsapp", "Eve", "on");
        assertEquals(Arrays.asList("8 Eve|on"), bracelet.notifications());
    }

    /** A notification posted by an app, as the TYPE_NOTIFICATION_STATE_CHANGED event carries it. */
    private void post(String fromPackage, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(fromPackage);
        event.setParcelableData(notification);
        event.getText().add(title + ": " + text);
        service.onAccessibilityEvent(event);
        TestHost.idle(2000);
    }
}
