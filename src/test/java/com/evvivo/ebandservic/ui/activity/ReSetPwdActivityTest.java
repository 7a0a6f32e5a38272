/*
 * Tests ReSetPwdActivity against AppServer. The full path runs from the login screen's forgot link
 * through the mail choice and the code request to the reset screen. There it fills in the code the
 * server last issued, then signs in with the new password until MainActivity starts. The other
 * test covers an empty code, a code never asked for and a request that fails. confirm answers
 * dialogs by waiting for a given message, and reset fills the code and both password fields before
 * pressing go.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReSetPwdActivityTest {

    /** Waits for the dialog saying this and presses its button. */
    private static void confirm(int message) throws InterruptedException {
        // The message id is resolved once up front, so the wait compares against plain text.
        String text = RuntimeEnvironment.getApplication().getString(message);
        TestHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing MaterialDialog whose content matches counts, so an earlier dialog
            // still on record does not end the wait. contentEquals compares the characters of the
            // view's CharSequence.
            return d instanceof MaterialDialog && d.isShowing()
                    && text.contentEquals(((MaterialDialog) d).getContentView().getText());
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static ReSetPwdActivity reset(String code, String password) {
        // A fresh screen gets the extras the code-request step would pass, naming an email
        // account.
        return reset(Robolectric.buildActivity(ReSetPwdActivity.class, new Intent()
                .putExtra("account", "cat@example.com").putExtra("account_type", "email")).setup().get(),
                code, password);
    }

    /** Types the code and the new password twice on this screen and presses go. */
    private static ReSetPwdActivity reset(ReSetPwdActivity reset, String code, String password) {
        ((TextView) reset.findViewById(R.id.code)).setText(code);
        ((TextView) reset.findViewById(R.id.input_password)).setText(password);
        ((TextView) reset.findViewById(R.id.password)).setText(password);
        TestHost.click(reset.findViewById(R.id.bt_go));
        return reset;
    }

    @Test
    public void aMailedCodeSetsANewPasswordThatLogsIn() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        // Passwords are registered on the server as their MD5 hash.
        server.addAccount("cat@example.com", CommonUtils.md5("oldpass1"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.click(login.findViewById(R.id.tv_forget));
        TestHost.click(TestHost.openStarted(SelectMailboxAndPhoneActivity.class).findViewById(R.id.bt_mail));
        GetVerificationCodeActivity get = TestHost.openStarted(GetVerificationCodeActivity.class);
        ((TextView) get.findViewById(R.id.tv_email)).setText("cat@example.com");
        TestHost.click(get.findViewById(R.id.bt_go));
        confirm(R.string.verification_code_send_success);

        // The server's last code for the address is typed in, so this passes only if the code
        // request above reached the server.
        reset(TestHost.openStarted(ReSetPwdActivity.class), server.lastCode("cat@example.com"), "newpass1");
        confirm(R.string.activity_reset_pwd_success);

        TestHost.signIn(TestHost.openStarted(LoginActivity.class), "cat@example.com", "newpass1");
        TestHost.openStarted(MainActivity.class);
    }

    @Test
    public void refusesAnEmptyOrWrongCode() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        // Clearing the launcher's started screen means the null checks below see only what the
        // reset screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the launcher's
        server.addAccount("cat@example.com", CommonUtils.md5("oldpass1"));

        ReSetPwdActivity reset = reset("", "newpass1");
        // String.valueOf turns the CharSequence error into a String for comparison, and a missing
        // error would become the text null and fail.
        assertEquals(reset.getString(R.string.error_field_required),
                String.valueOf(((TextView) reset.findViewById(R.id.code)).getError()));

        reset = reset("000000", "newpass1"); // no code was asked for
        TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The wrong-code toast is a literal string, not a resource.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());

        server.stop(); // the request fails
        reset = reset("000000", "newpass1");
        String failed = reset.getString(R.string.activity_reset_pwd_fail);
        TestHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }
}
