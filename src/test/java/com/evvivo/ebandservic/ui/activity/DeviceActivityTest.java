package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    /**
     * laidOut gives the RecyclerView real child rows, so tests can count and index them.
     */
    private static RecyclerView rows(DeviceActivity activity) {
        return TestHost.laidOut(activity.findViewById(R.id.rv));
    }

    @Test
    public void scanListsTheBraceletAndConnectStoresIt() throws Exception {
        TestHost.startApp();
        BraceletStandIn bracelet = BraceletStandIn.install("eBand-B1", TestHost.MAC);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        TestHost.idle(500);

        RecyclerView rv = rows(activity);
        assertEquals(1, rv.getChildCount());
        View row = rv.getChildAt(0);
        // The row must show "eBand-B1.BB01" rather than the bare advertised name, along with an
        // RSSI of -60.
        assertEquals("eBand-B1.BB01", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("-60", ((TextView) row.findViewById(R.id.tv_rssi)).getText().toString());

        row.findViewById(R.id.sb).performClick();
        TestHost.waitFor(bracelet::isConnected);
        TestHost.idle(2000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_connect).getVisibility());
        assertEquals("eBand-B1.BB01", ((TextView) activity.findViewById(R.id.tv_mac)).getText().toString());
        assertEquals(TestHost.MAC, AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode()); // MeFragment refreshes its row on it
    }

    @Test
    public void searchListsTheBraceletOnceBluetoothWasTurnedOnElsewhere() throws Exception {
        TestHost.startApp();
        BraceletStandIn.install("eBand-B1", TestHost.MAC);
        // Bluetooth is disabled before setup, so the screen starts down its enable-request path.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get(); // the request is declined
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // then turned on in the system settings

        // The search button must start a new scan, because the adapter was enabled without the
        // screen being told.
        TestHost.click(activity.findViewById(R.id.bt_search_device));
        TestHost.idle(500);
        assertEquals(1, rows(activity).getChildCount());
    }

    @Test
    public void boundPanelShowsWhenTheStoredAddressWasCleared() throws Exception {
        TestHost.connectedBracelet();
        // Clears the stored address while the bracelet stays connected; the bound panel must still
        // be visible.
        UserDataDao.instance.updateField("uid", "sp_device_address", null);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_connect).getVisibility());
    }
}
