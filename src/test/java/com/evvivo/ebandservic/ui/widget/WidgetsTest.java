/*
 * Measures, lays out and draws the dials and charts directly. drawn() fixes a view at 480 by 480
 * pixels and draws it into a plain Canvas. It returns Robolectric's ShadowCanvas, whose recorded
 * circles, arcs and round rects the tests read back. One test covers each widget's constructors.
 * Others check that the sleep dial keeps only its latest data, that stacked bars share one scale,
 * and that a tap colours the popup bubble drawable.
 */
package com.evvivo.ebandservic.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evvivo.ebandservic.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** The dials and charts as code builds and feeds them where their screens cannot. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ShadowCanvas drawn(View view) {
        // EXACTLY fixes the size regardless of what the view would ask for, so the arc and rect
        // positions below are deterministic.
        int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 480, 480);
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void dialsBuiltInCodeMeasureAndDraw() {
        // Each dial is built through two of its constructors, and every one must draw at least one
        // circle.
        for (View view : new View[] {new RoundProgressView(context), new RoundProgressView(context, null, 0),
                new RoundProgressStepsView(context), new RoundProgressStepsView(context, null, 0),
                new SleepRoundView(context), new SleepRoundView(context, null, 0)}) {
            assertTrue(drawn(view).hasDrawnCircle());
        }
    }

    @Test
    public void sleepDialShowsOnlyTheLatestNightAtItsMinutes() {
        SleepRoundView dial = new SleepRoundView(context, null);
        dial.setSleepData(Arrays.asList(new SleepRoundView.SleepData(2200, 22, 0, 19)), "0h10min");
        // The second setSleepData replaces the 22:00 slot, so only the 14:30 and 14:40 slots are
        // drawn.
        dial.setSleepData(Arrays.asList(new SleepRoundView.SleepData(1430, 14, 30, 20),
                new SleepRoundView.SleepData(1440, 14, 40, 20)), "0h20min");
        ShadowCanvas canvas = drawn(dial);
        // the arc of 14:30-14:50 (15 degrees an hour, 6 o'clock at 0), then the rest of the day's
        assertEquals(2, canvas.getArcPaintHistoryCount());
        // 14:30 is 8.5 hours past 6:00, and 8.5 × 15 = 127.5 degrees.
        assertEquals(127.5f, canvas.getDrawnArc(0).startAngle, 0);
        // Two ten-minute slots make 20 minutes, a third of an hour, and a third of 15 degrees is
        // 5.
        assertEquals(5f, canvas.getDrawnArc(0).sweepAngle, 0);
    }

    @Test
    public void stackedSleepBarsShareOneScale() {
        SleepHistogramsView bars = new SleepHistogramsView(context, null);
        // deep 35 + light 200 minutes, then deep 100 + light 135: both light tops at 235
        bars.setxValue(new int[] {35, 100, 0, 0, 0, 0, 0}, new int[] {200, 135, 0, 0, 0, 0, 0}, new int[7]);
        ShadowCanvas canvas = drawn(bars);
        // each bar draws its wake, light and deep round rects in turn
        assertEquals(canvas.getDrawnRoundRect(4).top, canvas.getDrawnRoundRect(1).top, 0);
    }

    @Test
    public void tappedSleepColumnLeavesThePopupBubbleGreen() {
        // A real activity gives the view a window to attach to and a source for its drawables and
        // colours.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SleepHistogramView bars = new SleepHistogramView(activity, null);
        bars.setxValue(new int[] {40, 30});
        bars.setxValue2(new int[] {50, 45});
        activity.setContentView(bars);
        // Idling the main looper runs the layout pass, so the bars have sizes before the touch.
        shadowOf(Looper.getMainLooper()).idle();

        // A down event at (10, 10) is the tap. Only the drawable's colour is checked afterwards,
        // not any shown popup.
        bars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        GradientDrawable bubble = (GradientDrawable) activity.getDrawable(R.drawable.shape_pop_bg);
        assertEquals(activity.getColor(R.color.green), bubble.getColor().getDefaultColor());
    }
}
