package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Test
    public void scanListsTheBraceletAndConnectStoresIt() throws Exception {
        TestHost.startApp();
        BraceletStandIn bracelet = BraceletStandIn.install("eBand-B1", TestHost.MAC);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        TestHost.idle(500);

        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getChildCount());
        View row = rv.getChildAt(0);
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
}
