/*
 * Takes Home's blood-pressure tile through three readings, all drawn from the bracelet's systolic
 * and diastolic fields. The test sets those fields, triggers a send (connect, a real-time pull,
 * then a bt_test measurement), idles, and reads tv_blood as systolic/diastolic. Before the
 * measurement only systolic changes, so 135/91 keeps the diastolic 91 set for the live reading.
 */
package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.activity.MainActivity;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home's blood-pressure tile: the reading Home cached, each 02 07 frame's, bt_test's measurement
 * (02 10), and the Home tab back.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodFragmentTest {

    @Test
    public void bloodTileShowsCachedLiveAndMeasuredReadings() throws Exception {
        // PrefsUtil writes through this static field, so it is set before the uid goes in.
        PrefsUtil.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_bracelet", 0);
        PrefsUtil.putString("uid", "10001"); // a returning user
        BraceletStandIn bracelet = TestHost.boundBracelet();
        bracelet.systolic = 131;
        bracelet.diastolic = 88;
        MainActivity main = TestHost.openStarted(MainActivity.class); // connects; Home caches the 02 07 reading
        // Waits until the bracelet has seen an 02 07 frame, so the reading is cached before the
        // tile is clicked.
        TestHost.waitFor(() -> !bracelet.received(0x02, 0x07).isEmpty());
        TestHost.idle(500);

        TestHost.click(main.findViewById(R.id.relat_blood));
        TestHost.idle(500);
        assertTrue(shown(main) instanceof BloodFragment);
        TextView blood = main.findViewById(R.id.tv_blood);
        // 131/88 comes from the fields set before MainActivity connected.
        assertEquals("131/88", blood.getText().toString());
        bracelet.systolic = 142;
        bracelet.diastolic = 91;
        // The real-time request re-reads the fields as they are now, so 142/91 replaces the cached
        // 131/88.
        BraceletManager.getRealTimeData(); // as Home's pull-down asks
        TestHost.idle(500);
        assertEquals("142/91", blood.getText().toString());

        bracelet.systolic = 135;
        TextView button = main.findViewById(R.id.bt_test);
        TestHost.click(button);
        TestHost.idle(100);
        // The third byte of the first 02 10 frame is 1 when the click starts a measurement.
        assertEquals(1, bracelet.received(0x02, 0x10).get(0)[2]);
        assertEquals(main.getString(R.string.activity_heart_measure_stop), button.getText().toString());
        // Idling for the bracelet's full measurement time lets the result arrive and the button
        // return to its measure label.
        TestHost.idle(BraceletStandIn.MEASURE_MILLIS);
        assertEquals("135/91", blood.getText().toString());
        assertEquals(main.getString(R.string.activity_heart_measure), button.getText().toString());

        TestHost.click(main.findViewById(R.id.linear_home));
        TestHost.idle(500);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    private static android.support.v4.app.Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
    }
}
