/*
 * Runs the reminder screens against a connected bracelet and checks the bytes it receives. Time
 * rows open WheeIViewActivity and the repeat row opens WeekToChooseActivity for a result. pickTime
 * and saveAndReturn build those screens from the request, press save, hand the result back with
 * receiveResult, then idle so the caller can react. settingsTile hosts SettingsFragment in a bare
 * FragmentActivity and lays out its grid to reach a tile. Each screen is then read back by
 * building it again or by checking its switch and labels.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.fragment.SettingsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** Sedentary reminder, do-not-disturb, automatic heart-rate detection and raise wrist, against the bracelet. */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    @Test
    public void sedentaryWindowReachesTheBraceletAndReadsBack() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        ActivityController<SedentaryActivity> screen = Robolectric.buildActivity(SedentaryActivity.class).setup();
        SedentaryActivity sedentary = screen.get();
        TestHost.idle(500);
        // The idle lets the screen fill in its starting values before they are read.
        assertEquals("09:00", text(sedentary, R.id.tv_start_time));
        assertEquals("Mon Tue Wed Thu Fri Sat Sun", text(sedentary, R.id.tv_repeat));

        pickTime(sedentary, R.id.relat_sedentary_start, 10, 0);
        pickTime(sedentary, R.id.relat_sedentary_end, 17, 30);
        tap(sedentary.findViewById(R.id.relat_sedentary_repeat));
        Intent weekRequest = shadowOf(sedentary).getNextStartedActivityForResult().intent;
        WeekToChooseActivity week = Robolectric.buildActivity(WeekToChooseActivity.class, weekRequest).setup().get();
        // Tapping Saturday and Sunday turns them off, leaving Monday to Friday.
        tap(week.findViewById(R.id.img_week6));
        tap(week.findViewById(R.id.img_week7));
        saveAndReturn(week, sedentary, weekRequest);
        // Progress 60 goes out as 90 minutes in byte 6 of the frame and comes back as progress 60.
        sedentary.sedentary_seekbar.setProgress(60);
        save(sedentary);

        assertTrue(sedentary.isFinishing());
        // 10:00-17:30, every 90 min, Monday to Friday (Sun Sat Fri Thu Wed Tue Mon 0)
        assertStart(new int[]{0x03, 0x20, 10, 0, 17, 30, 90, 0, 0b00111110}, bracelet.received(0x03, 0x20).get(0));
        // The first screen is destroyed and a new one built, so the values below come from what
        // was saved, not from the old views.
        screen.pause().stop().destroy();
        SedentaryActivity again = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        TestHost.idle(500);
        assertEquals("10:00", text(again, R.id.tv_start_time));
        assertEquals("17:30", text(again, R.id.tv_end_time));
        // A partial week lists each day followed by a space, unlike the full-week text above.
        assertEquals("Mon Tue Wed Thu Fri ", text(again, R.id.tv_repeat));
        assertEquals(60, again.sedentary_seekbar.getProgress());
    }

    @Test
    public void doNotDisturbWindowAndSwitchReachTheBracelet() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        ActivityController<DoNotDisturbActivity> screen = Robolectric.buildActivity(DoNotDisturbActivity.class).setup();
        DoNotDisturbActivity quiet = screen.get();
        TestHost.idle(500);
        assertEquals("22:00", text(quiet, R.id.tv_start_time));

        pickTime(quiet, R.id.relat_disturb_start, 23, 15);
        // Picking the start alone already sends the frame: byte 2 is the switch, still 0, followed
        // by the start hour and minute and the unchanged end of 07:00.
        assertStart(new int[]{0x02, 0x18, 0, 23, 15, 7, 0}, bracelet.setting(0x0218));
        pickTime(quiet, R.id.relat_disturb_end, 6, 45);
        tap(quiet.findViewById(R.id.rl));

        // After the end pick and the switch tap, the same frame holds switch 1, 23:15 and 06:45.
        assertStart(new int[]{0x02, 0x18, 1, 23, 15, 6, 45}, bracelet.setting(0x0218));
        assertTrue(((Checkable) quiet.findViewById(R.id.switch1)).isChecked());
        assertEquals("23:15", text(quiet, R.id.tv_start_time));
        assertEquals("06:45", text(quiet, R.id.tv_end_time));
        screen.pause().stop().destroy();
        // Destroying the screen must unregister it from EventBus's default bus.
        assertFalse(EventBus.getDefault().isRegistered(quiet));
    }

    @Test
    public void heartDetectionSwitchedOnWithAFrequency() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        ActivityController<AutomaticDetectionHeartActivity> screen =
                Robolectric.buildActivity(AutomaticDetectionHeartActivity.class).setup();
        AutomaticDetectionHeartActivity heart = screen.get();
        TestHost.idle(500);
        assertEquals("10 min", text(heart, R.id.tv_minute));

        tap(heart.findViewById(R.id.rl));
        // Byte 2 of the 0x0216 setting follows the switch and is 1 once it is on.
        assertEquals(1, bracelet.setting(0x0216)[2]);
        assertTrue(((Checkable) heart.findViewById(R.id.switch1)).isChecked());

        tap(heart.findViewById(R.id.rl_test_frequency));
        // The frequency screen is started without asking for a result, so the heart screen is
        // paused and resumed to pick up the new value.
        Intent request = shadowOf(heart).getNextStartedActivity();
        screen.pause();
        ActivityController<TestFrequencyActivity> frequency = Robolectric.buildActivity(TestFrequencyActivity.class, request).setup();
        // Position 2 is the current 10 minutes. Selection 3 is saved as 30 minutes and sent in
        // byte 2 of the 0x0226 setting.
        assertEquals(2, frequency.get().wheelview_min.getCurrentPosition());
        frequency.get().wheelview_min.setSelection(3);
        save(frequency.get());
        assertTrue(frequency.get().isFinishing());
        frequency.pause().stop().destroy();
        screen.resume();
        TestHost.idle(500);

        assertEquals(30, bracelet.setting(0x0226)[2]);
        assertEquals("30 min", text(heart, R.id.tv_minute));
    }

    @Test
    public void raiseWristSwitchedOnFromItsSettingsTile() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        TestHost.click(settingsTile(8));
        LiftTheWristActivity lift = TestHost.openStarted(LiftTheWristActivity.class);
        TestHost.idle(500);
        // Opening the screen sends one 0x02,0x17 frame.
        assertEquals(1, bracelet.received(0x02, 0x17).size());

        tap(lift.findViewById(R.id.rl));

        assertEquals(1, bracelet.setting(0x0217)[2]);
        assertTrue(((Checkable) lift.findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void settingsTilesOpenNothingWithoutTheBracelet() throws Exception {
        TestHost.startApp();
        TestHost.click(settingsTile(8));
        // Without a connected bracelet the tile starts no screen and shows the not-connected toast
        // instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_setting_not_connected),
                ShadowToast.getTextOfLatestToast());
    }

    /** The Settings tab (SettingsFragment) in a plain host, its grid laid out; returns one tile. */
    private static View settingsTile(int position) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        RecyclerView grid = settings.rv_settings;
        // RecyclerView creates its tiles only when laid out, so the grid is measured and laid out
        // at a fixed 1080 by 8000 size, tall enough to hold tile 8. Otherwise getChildAt would
        // return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the launcher's next screen
        return grid.getChildAt(position);
    }

    /** Opens the time wheels from a row, turns them to the time and saves: the result goes back to the screen. */
    private static void pickTime(Activity screen, int row, int hour, int minute) {
        tap(screen.findViewById(row));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        WheeIViewActivity wheels = Robolectric.buildActivity(WheeIViewActivity.class, request).setup().get();
        wheels.wheelview_h.setSelection(hour);
        wheels.wheelview_min.setSelection(minute);
        saveAndReturn(wheels, screen, request);
    }

    private static void saveAndReturn(Activity screen, Activity caller, Intent request) {
        save(screen);
        assertTrue(screen.isFinishing());
        // receiveResult passes the saved result to the caller's onActivityResult, since separately
        // built activities are not linked.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestHost.idle(500);
    }

    /** The top bar's text option (save / sure). */
    private static void save(Activity screen) {
        tap(((ViewGroup) screen.findViewById(R.id.common_top_bar)).getChildAt(2));
    }

    private static void tap(View view) {
        view.performClick();
        // Each tap is followed by idling, so posted work and replies are handled before the next
        // step.
        TestHost.idle(500);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the first expected.length bytes, so the actual frame may be longer. Each int is
     * cast to byte so that values above 127 compare as the signed bytes in the array.
     */
    private static void assertStart(int[] expected, byte[] actual) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals("byte " + i, (byte) expected[i], actual[i]);
        }
    }
}
