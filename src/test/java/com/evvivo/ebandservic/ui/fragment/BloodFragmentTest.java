package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blood-pressure measuring: bt_test starts a measurement (02 10) and the reading is shown. */
@RunWith(RobolectricTestRunner.class)
public class BloodFragmentTest {

    @Test
    public void measurementFromTheBraceletReachesTheText() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        bracelet.systolic = 135;
        bracelet.diastolic = 88;
        // nothing in the app hosts BloodFragment: a plain activity does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BloodFragment()).commitNow();
        TextView button = host.findViewById(R.id.bt_test);

        TestHost.click(button);
        TestHost.idle(100);
        assertEquals(1, bracelet.received(0x02, 0x10).get(0)[2]);
        assertEquals(host.getString(R.string.activity_heart_measure_stop), button.getText().toString());

        TestHost.idle(BraceletStandIn.MEASURE_MILLIS);
        assertEquals("135/88", ((TextView) host.findViewById(R.id.tv_blood)).getText().toString());
        assertEquals(host.getString(R.string.activity_heart_measure), button.getText().toString());
    }
}
