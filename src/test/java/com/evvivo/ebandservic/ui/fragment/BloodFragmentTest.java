package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.activity.MainActivity;
import com.vise.baseble.BraceletManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blood pressure: the reading Home cached, each 02 07 frame's, and bt_test's measurement (02 10). */
@RunWith(RobolectricTestRunner.class)
public class BloodFragmentTest {

    @Test
    public void cachedLiveAndMeasuredReadingsReachTheText() throws Exception {
        TestHost.startApp();
        BraceletStandIn bracelet = BraceletStandIn.install("eBand-B1", TestHost.MAC);
        UserDataDao.instance.updateField("uid", "sp_device_address", TestHost.MAC);
        bracelet.systolic = 131;
        bracelet.diastolic = 88;
        Robolectric.buildActivity(MainActivity.class).setup(); // connects; Home caches the 02 07 reading
        TestHost.waitFor(() -> !bracelet.received(0x02, 0x07).isEmpty());
        TestHost.idle(500);
        // nothing in the app hosts BloodFragment: a plain activity does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BloodFragment()).commitNow();
        TextView blood = host.findViewById(R.id.tv_blood);
        assertEquals("131/88", blood.getText().toString());
        bracelet.systolic = 142;
        bracelet.diastolic = 91;
        BraceletManager.getRealTimeData(); // as Home's pull-down asks
        TestHost.idle(500);
        assertEquals("142/91", blood.getText().toString());

        bracelet.systolic = 135;
        TextView button = host.findViewById(R.id.bt_test);

        TestHost.click(button);
        TestHost.idle(100);
        assertEquals(1, bracelet.received(0x02, 0x10).get(0)[2]);
        assertEquals(host.getString(R.string.activity_heart_measure_stop), button.getText().toString());

        TestHost.idle(BraceletStandIn.MEASURE_MILLIS);
        assertEquals("135/91", blood.getText().toString());
        assertEquals(host.getString(R.string.activity_heart_measure), button.getText().toString());
    }
}
