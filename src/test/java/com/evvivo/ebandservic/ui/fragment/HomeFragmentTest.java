/*
 * Builds MainActivity with a bound bracelet and waits for its 02 07 frame. It then checks the
 * first six frames by their two leading bytes, and that the bracelet's clock ended within a minute
 * of the phone's. Home's step count, distance and calories come next, then StepActivity's own
 * figures, reached through the sports tile. Last, the sleep tile opens SleepActivity, and its dial
 * is drawn into a Canvas subclass that records only each circle's paint style.
 */
package com.evvivo.ebandservic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;
import com.evvivo.ebandservic.ui.activity.MainActivity;
import com.evvivo.ebandservic.ui.activity.SleepActivity;
import com.evvivo.ebandservic.ui.activity.StepActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void storedBraceletConnectsAtStartAndHomeAndStepShowItsSteps() throws Exception {
        final BraceletStandIn bracelet = TestHost.boundBracelet();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the first 02 07 frame ensures the whole handshake has gone out before its
        // order is checked.
        TestHost.waitFor(() -> !bracelet.received(0x02, 0x07).isEmpty());
        TestHost.idle(500);

        // the handshake: watch time, set time (the band's clock is off), personal info, firmware, units, real time
        List<String> sent = new ArrayList<>();
        // subList(0, 6) throws if fewer than six frames were sent, which fails the test as surely
        // as a wrong order.
        for (byte[] frame : bracelet.received().subList(0, 6)) {
            // Two bytes as lowercase hex, so a frame starting 0x03, 0x01 becomes "0301".
            sent.add(String.format("%02x%02x", frame[0], frame[1]));
        }
        assertEquals(Arrays.asList("0203", "0301", "0310", "0201", "0311", "0207"), sent);
        // An offset under 60 000 ms shows the 03 01 frame brought the band's clock near the
        // phone's.
        assertTrue(Math.abs(bracelet.clockOffset) < 60_000);

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
        assertEquals(3023, home.stepCount);
        assertEquals("2.12Km", ((TextView) home.getView().findViewById(R.id.tv_dis)).getText().toString());
        assertEquals("120Kcal", ((TextView) home.getView().findViewById(R.id.tv_cal)).getText().toString());

        TestHost.click(home.getView().findViewById(R.id.relat_sports));
        StepActivity step = TestHost.openStarted(StepActivity.class);
        TestHost.idle(500);
        // StepActivity shows its own count of 3046, so its figures are checked separately from
        // Home's 3023.
        assertEquals("3046", ((TextView) step.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("2.13Km", ((TextView) step.findViewById(R.id.tv_km)).getText().toString());
        assertEquals("121Kcal", ((TextView) step.findViewById(R.id.tv_kcal)).getText().toString());

        // the sleep tile's dial, drawn twice: its rings stay rings, only the centre disc is filled
        TestHost.click(home.getView().findViewById(R.id.relat_sleep));
        SleepActivity sleep = TestHost.openStarted(SleepActivity.class);
        List<Paint.Style> circles = new ArrayList<>();
        // Only drawCircle is overridden; every other call falls through to the plain Canvas, so
        // the list holds circle styles alone.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(paint.getStyle());
            }
        };
        sleep.findViewById(R.id.SleepRoundView).draw(canvas);
        // The second draw checks that the paint style set for the disc is not left behind for the
        // next pass's rings.
        sleep.findViewById(R.id.SleepRoundView).draw(canvas);
        Paint.Style ring = Paint.Style.STROKE, disc = Paint.Style.FILL;
        // Each pass gives two stroked circles then one filled one, six entries for the two draws.
        assertEquals(Arrays.asList(ring, ring, disc, ring, ring, disc), circles);
    }
}
