/*
 * Tests OpinionActivity end to end against AppServer: open stores a uid and builds the screen, and
 * submit fills both fields and presses the button. A good submission must reach the server as one
 * request with exactly the uid, text and contact, and must finish the screen. A blank one must be
 * stopped before sending, and a failed request must leave the screen open for another try.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.AppServer;
import com.vise.baseble.util.PrefsUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen (the "My" tab's feedback tile): the text goes to the server's /Hydro/api/send. */
@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    private static OpinionActivity open() {
        PrefsUtil.putString("uid", "10001");
        return Robolectric.buildActivity(OpinionActivity.class).setup().get();
    }

    private static void submit(OpinionActivity opinion, String text, String contact) {
        ((EditText) opinion.findViewById(R.id.et_opinion)).setText(text);
        ((EditText) opinion.findViewById(R.id.et_contact)).setText(contact);
        opinion.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void feedbackTextReachesTheServer() throws Exception {
        AppServer server = TestHost.startServer();
        OpinionActivity opinion = open();

        submit(opinion, "The step count is off at night", "me@example.com");
        TestHost.waitFor(opinion::isFinishing);

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("uid", "10001");
        expected.put("content", "The step count is off at night");
        expected.put("contact", "me@example.com");
        assertEquals(1, server.sent().size());
        // Map equality ignores order, so the copy compares the key set and values: the request
        // carried no other field.
        assertEquals(expected, new LinkedHashMap<>(server.sent().get(0)));
        assertEquals(opinion.getString(R.string.opinion_sent), ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    @Test
    public void feedbackIsNotSentEmptyAndStaysOpenWhenTheServerFails() throws Exception {
        AppServer server = TestHost.startServer();
        OpinionActivity opinion = open();

        // Whitespace-only text counts as empty here.
        submit(opinion, "   ", "");
        TestHost.idle(500);
        assertEquals(opinion.getString(R.string.opinion_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent().isEmpty());

        // Stopping the server makes the next request fail instead of being answered.
        server.stop();
        submit(opinion, "Hello", "");
        TestHost.waitFor(() -> opinion.getString(R.string.opinion_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button is usable again and the activity has not finished.
        assertTrue(opinion.findViewById(R.id.bt_submit).isEnabled());
        assertFalse(opinion.isFinishing());
    }
}
