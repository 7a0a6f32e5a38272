package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.BraceletStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's heart tile opens HeartActivity, whose button runs the bracelet's live heart rate (02 09). */
@RunWith(RobolectricTestRunner.class)
public class HeartActivityTest {

    @Test
    public void liveHeartRateFromTheBraceletReachesTheDial() throws Exception {
        BraceletStandIn bracelet = TestHost.connectedBracelet();
        bracelet.heart = 136;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.click(main.findViewById(R.id.relat_heart));
        // openStarted builds the activity that the tile click recorded as started.
        HeartActivity heart = TestHost.openStarted(HeartActivity.class);
        TextView button = heart.findViewById(R.id.bt_start);

        TestHost.click(button);
        TestHost.idle(BraceletStandIn.MEASURE_MILLIS);
        assertEquals(heart.getString(R.string.activity_heart_measure_stop), button.getText().toString());
        Canvas dial = new Canvas();
        heart.findViewById(R.id.RoundProgressView).draw(dial);
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < shadowOf(dial).getTextHistoryCount(); i++) {
            drawn.add(shadowOf(dial).getDrawnTextEvent(i).text);
        }
        // Passing the drawn list as the message shows what the dial actually drew if 136 is
        // missing.
        assertTrue(drawn.toString(), drawn.contains("136"));

        TestHost.click(button);
        TestHost.idle(100);
        assertEquals(heart.getString(R.string.activity_heart_measure), button.getText().toString());
        // Frame 1 is the stop request that follows frame 0, the start request; its byte 2 must be
        // 0.
        assertEquals(0, bracelet.received(0x02, 0x09).get(1)[2]);
    }
}
