/*
 * Follows a profile through PersonInfoActivity to AppServer in two ways. A first run with no
 * account walks the chain of info, sex, height and weight screens, and must end on MainActivity
 * with a server profile under the uid in preferences. A logged-in user edits name and weight
 * through input dialogs, and the server profile under the login uid must show them.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.stubs.AppServer;
import com.vise.baseble.util.PrefsUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    /**
     * Answers the newest input dialog: its text field is filled and the positive button pressed.
     */
    private static void answer(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Opens the set-up step the app started and presses its "next". */
    private static Activity next(Class<? extends Activity> step) {
        Activity screen = TestHost.openStarted(step);
        // Child 2 of the top bar is the forward action on each set-up step.
        TestHost.click(((ViewGroup) screen.findViewById(R.id.common_top_bar)).getChildAt(2));
        return screen;
    }

    @Test
    public void aFirstRunWithoutAnAccountKeepsItsProfileUnderAUidOfItsOwn() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp(); // no account: the launcher opens the profile
        UserDataDao.instance.updateField("uid", "is_third_login", "false"); // as a password account's log-out leaves it

        TestHost.click(TestHost.openStarted(PersonInfoActivity.class).findViewById(R.id.bt_ok));
        next(SexActivity.class);
        next(HeightActivity.class);
        Activity weight = next(WeightActivity.class);
        // The weight step finishes once the profile is done, and only then is MainActivity
        // expected among the started screens.
        TestHost.waitFor(weight::isFinishing);
        TestHost.openStarted(MainActivity.class);
        assertNotNull(server.profile(PrefsUtil.getString("uid", null)));

        // A second startApp checks the kept uid: this time the launcher's next screen is
        // MainActivity rather than the profile.
        TestHost.startApp(); // the next launch goes straight in
        TestHost.openStarted(MainActivity.class);
    }

    @Test
    public void aLoggedInUsersEditedProfileIsSentUnderTheServerUid() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        String uid = TestHost.logIn(server, "dan@example.com");

        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get(); // from the "My" tab
        TestHost.click(info.findViewById(R.id.item_name));
        answer("Dan");
        TestHost.click(info.findViewById(R.id.item_weight));
        answer("81");
        TestHost.click(info.findViewById(R.id.bt_ok));
        TestHost.waitFor(info::isFinishing);

        Map<String, String> profile = server.profile(uid);
        assertEquals("Dan", profile.get("nickname"));
        // The server keeps profile fields as strings, so the weight is compared as text.
        assertEquals("81", profile.get("weight"));
    }
}
