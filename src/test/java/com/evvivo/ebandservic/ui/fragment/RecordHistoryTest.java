package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.service.SyncDataService;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.activity.MainActivity;
import com.evvivo.ebandservic.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The bracelet's history synced on connect into SQLite, then shown on the Record tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordHistoryTest {

    private final List<byte[]> frames = new ArrayList<>();
    private MainActivity main;

    /**
     * Opens MainActivity with a bound bracelet stand-in that keeps today and two days before: the
     * handshake leads to the day and hour passes of 02 08 under the sync dialog, and each hour's
     * reply is run through the SyncDataService it was handed to (Robolectric only records it).
     */
    private void syncAndOpenRecord() throws Exception {
        BraceletStandIn bracelet = TestHost.boundBracelet();
        bracelet.historyDays = 2;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ProgressDialog && !dialog.isShowing();
        });
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SyncDataService.class.getName().equals(intent.getComponent().getClassName())) {
                frames.add(intent.getByteArrayExtra("data"));
                Robolectric.buildIntentService(SyncDataService.class, intent).create().handleIntent();
            }
        }
        assertFalse(frames.isEmpty());
        TestHost.click(main.findViewById(R.id.linear_record));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void showTab(int index) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(index).select();
        TestHost.idle(100);
    }

    /** MainActivity's date arrow back a day (img_bt_right has put the arrows in the title bar). */
    private void previousDay() {
        TestHost.click(main.findViewById(R.id.bt_left));
    }

    @Test
    public void stepHistoryShowsTheSyncedDayWeekAndMonthTotals() throws Exception {
        syncAndOpenRecord();
        // steps per day (yyyyMMdd), read from the long records (type 1) the bracelet sent
        Map<String, Integer> steps = new HashMap<>();
        for (byte[] f : frames) {
            String day = String.format("20%02d%02d%02d", f[2], f[3], f[4]);
            for (int o = 8; o < 68; o += 10) {
                int n = f[o] == 1 ? (f[o + 1] & 0xFF) | (f[o + 2] & 0xFF) << 8 | (f[o + 3] & 0xFF) << 16 : 0;
                steps.put(day, steps.getOrDefault(day, 0) + n);
            }
        }
        DateTime today = new DateTime();
        int week = 0;
        for (int d = 1; d <= 7; d++) {
            week += steps.getOrDefault(today.withDayOfWeek(d).toString("yyyyMMdd"), 0);
        }
        int month = 0;
        for (Map.Entry<String, Integer> e : steps.entrySet()) {
            month += e.getKey().startsWith(today.toString("yyyyMM")) ? e.getValue() : 0;
        }
        assertEquals(String.valueOf(steps.getOrDefault(today.toString("yyyyMMdd"), 0)), text(R.id.tv_day_step));
        assertEquals(String.valueOf(week), text(R.id.tv_count_step));

        TestHost.click(main.findViewById(R.id.btn_month));
        assertEquals(main.getString(R.string.monthly), text(R.id.tv_weekly));
        assertEquals(String.valueOf(month), text(R.id.tv_count_step));

        TestHost.click(main.findViewById(R.id.btn_week));
        for (int i = 0; i < 7; i++) {
            TestHost.click(main.findViewById(R.id.iv_left)); // back to the same weekday a week ago
        }
        DateTime shown = today.minusDays(7);
        int earlierWeek = 0;
        for (int d = 1; d <= 7; d++) {
            earlierWeek += steps.getOrDefault(shown.withDayOfWeek(d).toString("yyyyMMdd"), 0);
        }
        assertEquals(String.valueOf(steps.getOrDefault(shown.toString("yyyyMMdd"), 0)), text(R.id.tv_day_step));
        assertEquals(String.valueOf(earlierWeek), text(R.id.tv_count_step));
    }

    @Test
    public void theWeekRunsMondayToSundayWhereTheLocaleStartsItOnMonday() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            List<String> week = new ArrayList<>();
            for (int d = 1; d <= 7; d++) {
                week.add(new DateTime().withDayOfWeek(d).toString("yyyyMMdd"));
            }
            assertEquals(week, CommonUtils.getWeekDates());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void sleepHistoryShowsTheNightsTotals() throws Exception {
        syncAndOpenRecord();
        showTab(1);
        TestHost.click(main.findViewById(R.id.img_bt_right));
        previousDay();
        // the stand-in's night: asleep 22:00 (17), awake 03:00 (18), up 07:00 (21); slots 0 and 3
        // of each other hour deep (20), the rest light (19)
        assertEquals("9h0min", text(R.id.tv_day_count_sleep));
        assertEquals("2h40min", text(R.id.tv_day_deep_sleep));
        assertEquals("6h0min", text(R.id.tv_day_light_sleep));
        assertEquals("0h20min", text(R.id.tv_day_wake_up));

        previousDay(); // the night before: the bracelet kept nothing of its evening
        assertEquals("0h0min", text(R.id.tv_day_count_sleep));
    }

    @Test
    public void heartHistoryShowsTheDaysAverageMaxAndMin() throws Exception {
        syncAndOpenRecord();
        showTab(2);
        TestHost.click(main.findViewById(R.id.img_bt_right));
        previousDay();
        // first heart value per slot: 70-72 by day (steps), 58-60 at night; 9564 / 144 slots
        assertEquals("66", text(R.id.tv_average_heart));
        assertEquals("72", text(R.id.tv_max_heart));
        assertEquals("58", text(R.id.tv_min_heart));

        previousDay();
        previousDay(); // a day the bracelet kept nothing for
        assertEquals("0", text(R.id.tv_average_heart));
    }
}
