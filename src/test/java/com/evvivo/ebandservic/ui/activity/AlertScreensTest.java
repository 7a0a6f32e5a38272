package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Incoming-call, SMS and per-app notification switches. */
@RunWith(RobolectricTestRunner.class)
public class AlertScreensTest {

    @Test
    public void callSwitchAndDelayAndSmsSwitchAreKept() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        ActivityController<ComingActivity> opened = Robolectric.buildActivity(ComingActivity.class).setup();
        ComingActivity coming = opened.get();
        // Idling lets the screen finish loading its stored values before the seek bar's starting
        // progress of 5 is checked.
        TestHost.idle(500);
        assertEquals(5, ((SeekBar) coming.findViewById(R.id.call_seekbar)).getProgress());

        TestHost.click(coming.findViewById(R.id.rl1));
        ((SeekBar) coming.findViewById(R.id.call_seekbar)).setProgress(12);
        // Child 2 of the common top bar is its right-hand action; here it must store both values,
        // send the delay and finish the screen.
        TestHost.click(((ViewGroup) coming.findViewById(R.id.common_top_bar)).getChildAt(2));
        TestHost.idle(500);
        assertEquals("true", AppState.cachedUsers.get(0).getCALL_ALERT());
        assertEquals(12, bracelet.setting(0x0211)[5]);
        assertTrue(coming.isFinishing());
        // Taking the controller through pause, stop and destroy checks that the screen leaves the
        // default EventBus when it is torn down.
        opened.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(coming));

        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class).setup().get();
        TestHost.click(sms.findViewById(R.id.rl));
        assertEquals("true", AppState.cachedUsers.get(0).getSMS_NOTIFICATION());
        // A second SmsActivity is built so the checked state has to come from the stored setting
        // and not from the first instance's switch.
        assertTrue(((Checkable) Robolectric.buildActivity(SmsActivity.class).setup().get()
                .findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void appPushSwitchIsKept() throws Exception {
        TestHost.connectedBracelet();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // laidOut is used so the RecyclerView has child rows to index; child 1 is the second app
        // in the list.
        RecyclerView apps = TestHost.laidOut(notify.findViewById(R.id.rlv));
        View twitter = apps.getChildAt(1);
        assertEquals("Twitter", ((TextView) twitter.findViewById(R.id.tv_name)).getText().toString());

        // The same selector is clicked twice, toggling on and then off; the other app's flag
        // staying "false" shows that only the clicked row's field changes.
        TestHost.click(twitter.findViewById(R.id.img_selector));
        assertEquals("true", AppState.cachedUsers.get(0).getPUSH_TWITTER_INFORMATION());
        assertEquals("false", AppState.cachedUsers.get(0).getPUSH_WX_INFORMATION());
        TestHost.click(twitter.findViewById(R.id.img_selector));
        assertEquals("false", AppState.cachedUsers.get(0).getPUSH_TWITTER_INFORMATION());
    }

    @Test
    public void remoteCameraSwitchDecidesTheBraceletsCameraMode() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        TakeActivity take = Robolectric.buildActivity(TakeActivity.class).setup().get();
        TestHost.click(take.findViewById(R.id.rl)); // seeded on: now off
        assertEquals("false", AppState.cachedUsers.get(0).getCONTROL_TAKE_PICTURES());
        // Building and then pausing runs CameraActivity's show-then-leave cycle; with the switch
        // off no 07 01 frame may be sent.
        Robolectric.buildActivity(CameraActivity.class).setup().pause();
        TestHost.idle(500);
        assertEquals(0, bracelet.received(0x07, 0x01).size());

        // The second click turns the switch back on, so this cycle must send two 07 01 frames,
        // checked in order at byte 2.
        TestHost.click(take.findViewById(R.id.rl));
        Robolectric.buildActivity(CameraActivity.class).setup().pause();
        TestHost.idle(500);
        assertEquals(0x07, bracelet.received(0x07, 0x01).get(0)[2]); // camera mode on while shown
        assertEquals(0x08, bracelet.received(0x07, 0x01).get(1)[2]); // and off on leaving
    }
}
