/*
 * chooseOnDeviceRow hosts MeFragment in a bare FragmentActivity and checks that the device row
 * shows TestHost.MAC. It then opens that row's dialog, selects one choice and presses the positive
 * button. After the bracelet disconnects, it checks that cached user 0 has lost its device address
 * and that rl_add has replaced item_device. The two tests pass different choices and then count
 * the 04 02 frames the bracelet received: one for unbind, none for change device.
 */
package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** MeFragment in a plain host (nothing in the app hosts it), its device row's dialog answered with one choice. */
    private static View chooseOnDeviceRow(BraceletStandIn bracelet, int which) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        View view = me.getView();
        assertEquals(TestHost.MAC, ((TextView) view.findViewById(R.id.tv_right1)).getText().toString());

        TestHost.click(view.findViewById(R.id.item_device));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(which); // R.array.change: 0 change device, 1 unbind
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The checks below run only once the bracelet reports it is disconnected, so they see the
        // state after the choice took effect.
        TestHost.waitFor(() -> !bracelet.isConnected());
        assertNull(AppState.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_add).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.item_device).getVisibility());
        return view;
    }

    @Test
    public void unbindSends0402AndForgetsTheDevice() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        chooseOnDeviceRow(bracelet, 1);
        // Exactly one 04 02 frame, so unbinding sends the command once.
        assertEquals(1, bracelet.received(0x04, 0x02).size());
    }

    @Test
    public void changeDeviceForgetsItWithoutTellingTheBracelet() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        chooseOnDeviceRow(bracelet, 0);
        assertEquals(0, bracelet.received(0x04, 0x02).size());
    }
}
