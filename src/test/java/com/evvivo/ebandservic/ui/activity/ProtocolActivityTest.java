/*
 * Checks that the protocol item on AboutActivity starts ProtocolActivity and that the WebView's
 * last loaded URL is the fixed agreement address.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void theAgreementOpensFromAbout() throws Exception {
        TestHost.startApp();
        TestHost.click(Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.item_protocol));
        ProtocolActivity protocol = TestHost.openStarted(ProtocolActivity.class);
        // Robolectric's WebView shadow records the URL passed to loadUrl rather than fetching it,
        // so this checks only what was requested.
        assertEquals("http://baidu.com", shadowOf((WebView) protocol.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
