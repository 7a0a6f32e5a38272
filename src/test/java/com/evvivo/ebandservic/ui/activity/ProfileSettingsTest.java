/*
 * Tests three settings screens with a connected bracelet, reading results from
 * AppState.cachedUsers.get(0). They cover a contact entered on SetContactActivity, a step goal
 * picked on a wheel, and the unit chosen in a single-choice dialog, which also sends a 0x03,0x11
 * frame. A screen started for a result is built by hand from the request intent, and its result is
 * passed back with receiveResult, because separately built activities are not linked. The private
 * helpers find views by position, by class or by exact text in a depth-first walk.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** Emergency contact, step goal and units. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Test
    public void contactTypedInIsKeptAndShown() throws Exception {
        TestHost.connectedBracelet();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TestHost.click(contact.findViewById(R.id.bt_ok));
        // ContactActivity's button starts SetContactActivity for a result, and its request intent
        // is what the second screen is built from.
        Intent request = shadowOf(contact).getNextStartedActivityForResult().intent;
        SetContactActivity set = Robolectric.buildActivity(SetContactActivity.class, request).setup().get();
        ((EditText) set.findViewById(R.id.et_name)).setText("Mum");
        ((EditText) set.findViewById(R.id.et_number)).setText("+44 7700 900123");
        TestHost.click(((ViewGroup) set.findViewById(R.id.common_top_bar)).getChildAt(2));
        assertTrue(set.isFinishing());
        // Handing the result back runs ContactActivity's onActivityResult, after which the cached
        // user and the row show the contact.
        shadowOf(contact).receiveResult(request, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());

        assertEquals("Mum", AppState.cachedUsers.get(0).getUSER_CONTACT_NAME());
        assertEquals("+44 7700 900123", AppState.cachedUsers.get(0).getUSER_CONTACT());
        // In the contact row's first child, index 1 holds the name and index 3 the number.
        ViewGroup row = (ViewGroup) ((ViewGroup) contact.findViewById(R.id.item_contact)).getChildAt(0);
        assertEquals("Mum", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("+44 7700 900123", ((TextView) row.getChildAt(3)).getText().toString());
    }

    @Test
    public void stepGoalPickedIsKept() throws Exception {
        TestHost.connectedBracelet();
        PersonalGoalsActivity goals = Robolectric.buildActivity(PersonalGoalsActivity.class).setup().get();
        assertEquals("10000", ((TextView) goals.findViewById(R.id.tv_step_goals)).getText().toString());

        TestHost.click(goals.findViewById(R.id.linear_step));
        // The picker is added as the last child of the content frame, so it is found there rather
        // than by id.
        View picker = lastChild(goals.findViewById(android.R.id.content));
        com.bigkoo.pickerview.lib.WheelView wheel = find(picker, com.bigkoo.pickerview.lib.WheelView.class);
        // Wheel item 10 shows as 15000 on the goal label after the confirm button is pressed.
        wheel.setCurrentItem(10);
        TestHost.click(textView(picker, goals.getString(R.string.sure)));
        assertEquals("15000", ((TextView) goals.findViewById(R.id.tv_step_goals)).getText().toString());
        // Pressing ok before the check lets the screen save the goal to the cached user.
        TestHost.click(goals.findViewById(R.id.bt_ok));

        assertEquals("15000", AppState.cachedUsers.get(0).getUSER_INFO_GOAL());
    }

    @Test
    public void unitChangedIsSentAndKept() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView unit = (TextView) ((ViewGroup) ((ViewGroup) setting.findViewById(R.id.item_unit)).getChildAt(0)).getChildAt(3);
        assertEquals(setting.getString(R.string.action_setting_metric), unit.getText().toString());

        TestHost.click(setting.findViewById(R.id.item_unit));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(1); // R.array.unit: 0 metric, 1 inch
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestHost.idle(500);

        // Byte 2 of the first 0x03,0x11 frame is 1 for the inch choice, and the cached user keeps
        // the unit as the string false.
        assertEquals(1, bracelet.received(0x03, 0x11).get(0)[2]);
        assertEquals("false", AppState.cachedUsers.get(0).getUNIT_IS_METRIC());
        assertEquals(setting.getString(R.string.action_setting_inch), unit.getText().toString());
    }

    /**
     * Returns the last child of a group. The cast fails if the view is not a ViewGroup, and an
     * empty group yields null.
     */
    private static View lastChild(View group) {
        ViewGroup g = (ViewGroup) group;
        return g.getChildAt(g.getChildCount() - 1);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, the given view
     * included, or null if none matches.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as find, matching a TextView whose whole text equals the string, so a partial or
     * differently cased label is not found.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
