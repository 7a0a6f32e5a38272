/*
 * Starts MainActivity against the bound bracelet with a clock offset of 0 and counts the frames it
 * received: one 0x02,0x03 frame and one 0x03,0x10 frame must go out, and no 0x03,0x01 frame.
 */
package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;

import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandshakeTest {

    @Test
    public void watchTimeThatMatchesIsNotSetAgain() throws Exception {
        final BraceletStandIn bracelet = TestHost.boundBracelet();
        bracelet.clockOffset = 0; // the band's clock already shows the phone's time

        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once a 0x02,0x07 frame has arrived, and the counts below are read only
        // after that.
        TestHost.waitFor(() -> !bracelet.received(0x02, 0x07).isEmpty());

        assertEquals(1, bracelet.received(0x02, 0x03).size());
        assertEquals(0, bracelet.received(0x03, 0x01).size());
        assertEquals(1, bracelet.received(0x03, 0x10).size());
    }
}
