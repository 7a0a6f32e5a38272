package com.evvivo.ebandservic.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.service.SyncDataService;
import com.evvivo.ebandservic.ui.activity.MainActivity;
import com.vise.baseble.database.BraceletDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class T6ScratchTest {
    @Test
    public void explore() throws Exception {
        TestHost.startApp();
        BraceletStandIn bracelet = BraceletStandIn.install("eBand-B1", TestHost.MAC);
        UserDataDao.instance.updateField("uid", "sp_device_address", TestHost.MAC);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TestHost.idle(5000);
        System.out.println("T6 received 0208: " + bracelet.received(2, 8).size());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); System.out.println("T6 dialog: " + d + " showing=" + (d != null && d.isShowing()) + " base=" + ((com.evvivo.ebandservic.base.BaseActivity) main).progressDialog);
        int n = 0;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            n++;
            if (n < 3) System.out.println("T6 service " + i);
        }
        System.out.println("T6 services " + n);
    }
}
