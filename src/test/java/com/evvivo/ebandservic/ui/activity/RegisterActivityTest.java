/*
 * Tests RegisterActivity against AppServer: fill builds a fresh screen, types the name, password
 * and repeat, and presses go. A successful registration must finish on PersonInfoActivity marked
 * as coming from register, create a server profile named after the account, and keep the MD5 of
 * the password locally. After a log-out the same name and password must sign in again under the
 * same uid. The other test covers local field errors, a name already taken and a failed request.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.util.CommonUtils;
import com.vise.baseble.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static RegisterActivity fill(String name, String password, String again) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TextView) register.findViewById(R.id.email)).setText(name);
        ((TextView) register.findViewById(R.id.input_password)).setText(password);
        ((TextView) register.findViewById(R.id.password)).setText(again);
        // Each call builds a new screen, so earlier errors never carry over between cases.
        TestHost.click(register.findViewById(R.id.bt_go));
        return register;
    }

    @Test
    public void registersThenLogsInWithTheSamePassword() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();

        RegisterActivity register = fill("ann@example.com", "secret1", "secret1");
        TestHost.waitFor(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("ActivityName"));
        String uid = PrefsUtil.getString("uid", null);
        assertEquals("ann@example.com", server.profile(uid).get("nickname"));
        // IS_THIRD_LOGIN is kept as the string false for a password account.
        assertEquals("false", AppState.cachedUsers.get(0).getIS_THIRD_LOGIN());
        // The stored user is found in AppState.users by uid, and its password is the MD5 hash, not
        // the typed text.
        assertEquals(CommonUtils.md5("secret1"), AppState.users.stream()
                .filter(u -> uid.equals(u.getUID())).findFirst().get().getUSER_PWD()); // kept as it is sent

        // Clearing the uid is all a log-out needs here before the login screen is opened.
        PrefsUtil.putString("uid", null); // logged out
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.signIn(login, "ann@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Signing in gives back the uid made at registration, and the cached user is refilled with
        // the account name and hashed password.
        assertEquals(uid, PrefsUtil.getString("uid", null));
        assertEquals("ann@example.com", AppState.cachedUsers.get(0).getUSER_INFO_NAME());
        assertEquals(CommonUtils.md5("secret1"), AppState.cachedUsers.get(0).getUSER_PWD());
    }

    @Test
    public void refusesEmptyOrMismatchedFieldsAndATakenName() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the launcher's
        server.addAccount("bob@example.com", "x");

        RegisterActivity register = fill("", "secret1", "secret1");
        assertNotNull(((TextView) register.findViewById(R.id.email)).getError());
        // A five-character password is refused with error_invalid_password, while the
        // seven-character one above passes.
        register = fill("new@example.com", "12345", "12345");
        assertEquals(register.getString(R.string.error_invalid_password),
                String.valueOf(((TextView) register.findViewById(R.id.input_password)).getError()));
        register = fill("new@example.com", "secret1", "secret2");
        assertEquals(register.getString(R.string.error_input_password),
                String.valueOf(((TextView) register.findViewById(R.id.password)).getError()));
        TestHost.idle(500);
        assertNull(server.profile("10002")); // nothing was sent

        // The name added to the server beforehand is refused there: a toast appears, no next
        // screen starts and no uid is stored.
        register = fill("bob@example.com", "secret1", "secret1");
        TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(register.getString(R.string.activity_register_account_registered), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(PrefsUtil.getString("uid", null));

        server.stop(); // the request fails
        register = fill("new@example.com", "secret1", "secret1");
        String failed = register.getString(R.string.activity_register_fail);
        TestHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }
}
