package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Alarms: the list (AlarmActivity), the editor (AlarmSetActivity) and its repeat days (WeekToChooseActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    @Test
    public void alarmAddedEditedSwitchedOffAndDeletedReachesBraceletAndList() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        AlarmActivity list = openList();
        // Opening the list sends eight 02 12 frames to the bracelet, and with no alarms stored it
        // shows no rows.
        assertEquals(8, bracelet.received(0x02, 0x12).size());
        assertEquals(0, rows(list).getChildCount());

        // add: 06:30 on Monday and Wednesday, named Gym
        TestHost.click(list.findViewById(R.id.linear_add_alarm));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AlarmSetActivity set = Robolectric.buildActivity(AlarmSetActivity.class, add).setup().get();
        pickTime(set, 6, 30);
        TestHost.click(set.findViewById(R.id.rl3));
        Intent weekRequest = shadowOf(set).getNextStartedActivityForResult().intent;
        WeekToChooseActivity week = Robolectric.buildActivity(WeekToChooseActivity.class, weekRequest).setup().get();
        TestHost.click(week.findViewById(R.id.img_week1));
        TestHost.click(week.findViewById(R.id.img_week3));
        saveAndReturn(week, set, weekRequest);
        assertEquals("Mon Wed ", ((TextView) set.findViewById(R.id.tv_repeat)).getText().toString());
        ((EditText) set.findViewById(R.id.et_remark)).setText("Gym");
        saveAndReturn(set, list, add);

        byte[] sent = bracelet.received(0x03, 0x02).get(0);
        // After the command come slot 0, state 1 (on), hour 6 and minute 30. The repeat days
        // follow with bit 1 for Monday and bit 3 for Wednesday, giving 0b00001010.
        assertArrayStart(new int[]{0x03, 0x02, 0, 1, 6, 30, 0b00001010}, sent);
        // The name goes in its own 03 40 frame, with its text starting at byte 3.
        assertEquals("Gym", new String(bracelet.received(0x03, 0x40).get(0), 3, 3));
        assertEquals("6:30", rowText(list, 0, R.id.tv_time));
        assertEquals("Mon Wed ", rowText(list, 0, R.id.tv_repeat));

        // edit: the row opens the editor with the alarm, the new time is sent under the same id
        TestHost.click(rows(list).getChildAt(0).findViewById(R.id.content));
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        set = Robolectric.buildActivity(AlarmSetActivity.class, edit).setup().get();
        pickTime(set, 7, 5);
        saveAndReturn(set, list, edit);
        // An edit goes out as 02 12 for the same slot 0, which is read back as setting 0x021200.
        assertArrayStart(new int[]{0x02, 0x12, 0, 1, 7, 5, 0b00001010}, bracelet.setting(0x021200));
        assertEquals("7:05", rowText(list, 0, R.id.tv_time));

        // switch off, then a fresh list reads the alarm back from the bracelet
        TestHost.click(rows(list).getChildAt(0).findViewById(R.id.sth));
        TestHost.idle(500);
        // Byte 3 is the state, and 0 means switched off.
        assertEquals(0, bracelet.setting(0x021200)[3]);
        close(list);
        list = openList();
        assertEquals("7:05", rowText(list, 0, R.id.tv_time));
        assertEquals("Mon Wed ", rowText(list, 0, R.id.tv_repeat));
        // The reopened list reads state 0 back, so the row's switch is unchecked.
        assertFalse(((android.widget.Checkable) rows(list).getChildAt(0).findViewById(R.id.sth)).isChecked());

        // swipe away: state 2 deletes it on the bracelet, and the next read lists nothing
        swipe(rows(list).getChildAt(0));
        // State 2 marks slot 0 as deleted on the bracelet.
        assertEquals(2, bracelet.setting(0x021200)[3]);
        assertEquals(0, rows(list).getAdapter().getItemCount());
        close(list);
        assertEquals(0, rows(openList()).getChildCount());
    }

    @Test
    public void newAlarmTakesTheLowestFreeSlot() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        // The slot comes first and state 1 (on) last, leaving slot 1 empty.
        BraceletManager.setAlarm(new Alarm(0, "", "8:00", "00000000", 1));
        BraceletManager.setAlarm(new Alarm(2, "", "9:00", "00000000", 1));
        TestHost.idle(500);
        AlarmActivity list = openList();
        assertEquals(2, rows(list).getChildCount());

        TestHost.click(list.findViewById(R.id.linear_add_alarm));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AlarmSetActivity set = Robolectric.buildActivity(AlarmSetActivity.class, add).setup().get();
        pickTime(set, 10, 0);
        saveAndReturn(set, list, add);

        // Byte 2 is the slot and byte 4 the hour: the new 10:00 alarm took slot 1, and slot 0
        // still holds 8:00.
        assertEquals(1, bracelet.setting(0x021201)[2]);
        assertEquals(10, bracelet.setting(0x021201)[4]);
        assertEquals(8, bracelet.setting(0x021200)[4]);
        assertEquals(3, rows(list).getChildCount());
    }

    private ActivityController<AlarmActivity> opened;

    private AlarmActivity openList() {
        opened = Robolectric.buildActivity(AlarmActivity.class).setup();
        // The list fills from the bracelet's replies, which are handled while the main looper
        // idles.
        TestHost.idle(1500);
        return opened.get();
    }

    /** Backs out of the list opened last: it is destroyed and stops listening to the bracelet. */
    private void close(AlarmActivity list) {
        list.finish();
        // finish only marks the activity as finishing, so the controller has to run the rest of
        // its lifecycle.
        opened.pause().stop().destroy();
    }

    /** The editor's time row: the time picker dialog sets the wheels the save reads. */
    private static void pickTime(AlarmSetActivity set, int hour, int minute) {
        TestHost.click(set.findViewById(R.id.rl2));
        // The time row opens a TimePickerDialog, taken here as the latest dialog shown.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        TestHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestHost.idle(100);
    }

    /** Taps the top bar's save option, waits for the screen to close and hands its result back. */
    private static void saveAndReturn(Activity screen, Activity caller, Intent request) {
        ViewGroup bar = screen.findViewById(R.id.common_top_bar);
        // The save option is the top bar's third child.
        TestHost.click(bar.getChildAt(2));
        TestHost.idle(500);
        assertTrue(screen.isFinishing());
        // The caller's result handling runs only when the result is delivered with the same
        // request intent it started.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestHost.idle(100);
    }

    private static RecyclerView rows(AlarmActivity list) {
        // Without a layout pass the RecyclerView has no row views, so getChildAt would return
        // null.
        return TestHost.laidOut(list.findViewById(R.id.rlv));
    }

    private static String rowText(AlarmActivity list, int row, int id) {
        return ((TextView) rows(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger drag to the right across the row, as ItemTouchHelper reads a swipe. */
    private static void swipe(View row) {
        RecyclerView rv = (RecyclerView) row.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 100 pixels carry the finger from x 10 to 1010, nearly across the
            // 1080-pixel row, within 110 ms.
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 10 + i * 100, y, 0));
        }
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, 1010, y, 0));
        TestHost.idle(2000);
    }

    private static void assertArrayStart(int[] expected, byte[] actual) {
        for (int i = 0; i < expected.length; i++) {
            // Each expected int is narrowed to a byte, so values above 127 compare equal to the
            // signed bytes the array holds.
            assertEquals("byte " + i, (byte) expected[i], actual[i]);
        }
    }
}
