/*
 * Runs the app's start under Robolectric and follows where it leads. launch() starts the app
 * through TestHost and pops the first activity the application started, so each test sees the
 * launcher's target. With no uid stored, that target is PersonInfoActivity. With a uid in shared
 * preferences, it is MainActivity, whose four bottom tabs swap fragments into hold_fragment. The
 * third test clicks every Settings and My tile through assertTiles. The last My tile clears the
 * uid and finishes MainActivity, and logging in again stores the new uid. Every click is followed
 * by TestHost.idle so posted work runs before the screen is read.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.ui.fragment.HomeFragment;
import com.evvivo.ebandservic.ui.fragment.MyFragment;
import com.evvivo.ebandservic.ui.fragment.RecordFragment;
import com.evvivo.ebandservic.ui.fragment.SettingsFragment;
import com.vise.baseble.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as a phone runs it: the launcher, then profile setup or the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Both callers call getComponent on the result, so if the start queues no activity they fail
     * with a null pointer rather than an assertion.
     */
    private static Intent launch() throws Exception {
        TestHost.startApp();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToProfileSetup() throws Exception {
        // This test stores no uid, so the launcher must take the profile-setup path.
        Intent next = launch();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("ActivityName"));

        // A second splash is created and destroyed before its own timing finishes. Idling 5000 ms
        // and then finding no started activity shows a destroyed splash does not navigate later.
        Robolectric.buildActivity(SplashActivity.class).create().start().destroy(); // left while still animating
        TestHost.idle(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storedUserGoesToTheMainScreenWhoseTabsOpenTheirFragments() throws Exception {
        // PrefsUtil writes through this static field, so it must point at the preferences file
        // before putString runs.
        PrefsUtil.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_bracelet", 0);
        PrefsUtil.putString("uid", "10001");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the launcher's own intent passes on whatever extras it carried; setup()
        // runs create, start, resume and visible in order.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each idle lets work posted to the main looper, such as a fragment transaction, run
        // before shown() reads the container.
        TestHost.idle(500);
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.linear_record).performClick();
        TestHost.idle(500);
        assertTrue(shown(main) instanceof RecordFragment);
        main.findViewById(R.id.linear_settings).performClick();
        TestHost.idle(500);
        assertTrue(shown(main) instanceof SettingsFragment);
        main.findViewById(R.id.linear_my).performClick();
        TestHost.idle(500);
        assertTrue(shown(main) instanceof MyFragment);
        // Ending on Home checks that coming back to the first tab restores HomeFragment rather
        // than leaving the last one shown.
        main.findViewById(R.id.linear_home).performClick();
        TestHost.idle(500);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void settingsAndMyTilesOpenTheirScreensAndTheLastLogsOut() throws Exception {
        com.evvivo.ebandservic.stubs.AppServer server = TestHost.startServer();
        PrefsUtil.putString("uid", "10001"); // a returning user
        TestHost.connectedBracelet(); // the settings tiles need the bracelet
        // This is the MainActivity the start itself opened, so the uid and the connected bracelet
        // set above are already in place.
        MainActivity main = TestHost.openStarted(MainActivity.class);
        main.findViewById(R.id.linear_settings).performClick();
        TestHost.idle(500);
        // Classes are listed in adapter order, so position 0 must open ComingActivity and position
        // 9 AutomaticDetectionHeartActivity.
        assertTiles(main, R.id.rv_settings, ComingActivity.class, SmsActivity.class, AlarmActivity.class,
                NotifyActivity.class, DoNotDisturbActivity.class, MusicActivity.class, SearchBraceletActivity.class,
                SedentaryActivity.class, LiftTheWristActivity.class, AutomaticDetectionHeartActivity.class);
        main.findViewById(R.id.linear_my).performClick();
        TestHost.idle(500);
        assertTiles(main, R.id.rv_my, DeviceActivity.class, PersonInfoActivity.class, ContactActivity.class,
                PersonalGoalsActivity.class, UpdateActivity.class, OpinionActivity.class, AboutActivity.class,
                LoginActivity.class);
        // Position 7 of rv_my, which starts LoginActivity, also clears the stored uid and finishes
        // MainActivity.
        assertNull(PrefsUtil.getString("uid", null));
        assertTrue(main.isFinishing());

        String uid = TestHost.logIn(server, "eve@example.com");
        TestHost.openStarted(MainActivity.class);
        assertEquals(uid, PrefsUtil.getString("uid", null));
    }

    /**
     * Each position is scrolled into view and idled first, because
     * findViewHolderForAdapterPosition returns null for a position with no bound holder. Each
     * click must start exactly the expected activity, which is popped from the activity's own
     * started-intent queue.
     */
    private static void assertTiles(MainActivity main, int list, Class<?>... screens) {
        android.support.v7.widget.RecyclerView tiles = main.findViewById(list);
        for (int i = 0; i < screens.length; i++) {
            tiles.scrollToPosition(i);
            TestHost.idle(100);
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The fragment currently in the hold_fragment container, which is the one the last tab click
     * put there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
    }
}
