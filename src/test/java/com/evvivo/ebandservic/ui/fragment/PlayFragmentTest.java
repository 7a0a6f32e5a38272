/*
 * open() hosts PlayFragment in a bare FragmentActivity and returns its view. choose() clicks a
 * row, selects a list item when one is given, presses a dialog button and idles 500 ms so the
 * resulting frames reach the bracelet. The tests then check the frames the bracelet received, its
 * stored settings, cached user 0 and the right-hand labels.
 */
package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;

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

/** PlayFragment's rows (nothing in the app hosts it, so a plain host does): find bracelet, anti-lost, gesture, heart mode. */
@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest {

    private static View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayFragment play = new PlayFragment();
        // commitNow makes the view exist before open() returns it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, play).commitNow();
        return play.getView();
    }

    /** Opens a row's dialog and answers it: a list choice then the positive button, or only a button. */
    private static void choose(View row, int which, DialogAction button) {
        TestHost.click(row);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A negative which leaves the selection untouched, for a row like anti-lost whose dialog
        // is answered by its button alone.
        if (which >= 0) {
            dialog.setSelectedIndex(which);
        }
        dialog.getActionButton(button).performClick();
        TestHost.idle(500);
    }

    private static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void findBraceletVibratesTheChosenTimes() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        View play = open();
        choose(play.findViewById(R.id.item_bracelet), 1, DialogAction.POSITIVE); // R.array.time: 10 times
        // One 06 04 frame per vibration, so choice 1 yields ten.
        assertEquals(10, bracelet.received(0x06, 0x04).size());
    }

    @Test
    public void antiLostGestureAndHeartModeAreKeptAndShown() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        View play = open();
        choose(play.findViewById(R.id.item_phone), -1, DialogAction.POSITIVE);
        choose(play.findViewById(R.id.item_gesture), 1, DialogAction.POSITIVE); // R.array.state: 1 on
        choose(play.findViewById(R.id.item_heart), 1, DialogAction.POSITIVE);

        assertEquals("true", AppState.cachedUsers.get(0).getMOBILE_ANTI_LOST());
        // setting() is keyed by the two leading bytes; a third byte of 1 means the gesture setting
        // was sent as on.
        assertEquals(1, bracelet.setting(0x0217)[2]);
        // The heart-mode choice of 1 reaches the bracelet as 0x0216 with third byte 1.
        assertEquals(1, bracelet.setting(0x0216)[2]);
        assertEquals("false", AppState.cachedUsers.get(0).getGESTURE()); // stored inverted: "true" is off
        String on = play.getContext().getString(R.string.frag_me_open);
        // The anti-lost, gesture and heart rows all show the open label after being turned on.
        assertEquals(on, label(play, R.id.tv_right1));
        assertEquals(on, label(play, R.id.tv_right4));
        assertEquals(on, label(play, R.id.tv_right5));
    }
}
