package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.ui.widget.RulerView;
import com.evvivo.ebandservic.util.CommonUtils;
import com.vise.baseble.util.PrefsUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The title bar's "next". */
    private static void next(Activity step) {
        // Child 2 of the common top bar is its right-hand action.
        TestHost.click(((ViewGroup) step.findViewById(R.id.common_top_bar)).getChildAt(2));
    }

    @Test
    public void aNewWeChatUserSetsUpTheProfileThenReachesMain() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.click(login.findViewById(R.id.wechat));
        // The login screen finishing marks the login response as handled, so the uid saved in
        // PrefsUtil can be read.
        TestHost.waitFor(login::isFinishing);
        String uid = PrefsUtil.getString("uid", null);
        assertNull(server.profile(uid)); // not known yet: the profile set-up comes first

        TestHost.click(TestHost.openStarted(PersonInfoActivity.class).findViewById(R.id.bt_ok));
        SexActivity sex = TestHost.openStarted(SexActivity.class);
        // Choosing woman must be sent to the server as gender "1".
        TestHost.click(sex.findViewById(R.id.woman));
        next(sex);
        HeightActivity height = TestHost.openStarted(HeightActivity.class);
        ((RulerView) height.findViewById(R.id.scale_bar)).setSelectedValue(168);
        next(height);
        WeightActivity weight = TestHost.openStarted(WeightActivity.class);
        ((RulerView) weight.findViewById(R.id.ruler)).setSelectedValue(57);
        next(weight);
        // Waiting for the weight screen to finish means the profile has been sent before
        // MainActivity and the server record are checked.
        TestHost.waitFor(weight::isFinishing);
        TestHost.openStarted(MainActivity.class);
        Map<String, String> profile = server.profile(uid);
        // The nickname is not entered in this flow; it must match the name held in the cached
        // user.
        assertEquals(AppState.cachedUsers.get(0).getUSER_INFO_NAME(), profile.get("nickname"));
        assertEquals("1", profile.get("gender"));
        assertEquals("168", profile.get("height"));
        assertEquals("57", profile.get("weight"));

        // The same account logs in again; now that the server has a profile, the set-up screens
        // are skipped and the uid stays the same.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // next time: straight in
        TestHost.click(login.findViewById(R.id.wechat));
        TestHost.waitFor(login::isFinishing);
        TestHost.openStarted(MainActivity.class);
        assertEquals(uid, PrefsUtil.getString("uid", null));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        // Drops the launcher's recorded start, so the final null check covers only what login
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the launcher's
        server.addAccount("eve@example.com", CommonUtils.md5("secret1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView email = login.findViewById(R.id.email);
        TextView password = login.findViewById(R.id.password);

        // Both fields are empty, so both get errors; the password field must show the
        // required-field message.
        TestHost.click(login.findViewById(R.id.bt_go));
        assertNotNull(email.getError());
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(password.getError()));
        email.setText("eve@example.com");
        password.setText("abcdefghijklm"); // 13: over the 10 the check allows
        TestHost.click(login.findViewById(R.id.bt_go));
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(password.getError()));

        password.setText("secret2");
        // The password now passes the length check but is wrong, so the server's refusal must
        // produce only a toast, with no finish, no next screen and no saved uid.
        TestHost.click(login.findViewById(R.id.bt_go));
        TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.activity_login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PrefsUtil.getString("uid", null));
    }
}
