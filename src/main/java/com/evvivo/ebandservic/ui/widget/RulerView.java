/*
 * Draws a scrollable ruler and turns horizontal drags into a value between minValue and maxValue.
 * position holds the exact fractional value under the centre pointer, and reported holds the last
 * whole value passed to onValueChanged, which subclasses override and which by default forwards to
 * the listener. A drag updates position, report() fires only when the rounded value changes, and
 * lifting the finger snaps position to a whole value. onDraw derives every tick from position and
 * spacing, so only ticks in view are drawn.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler with one tick per whole unit between the min and max value. Dragging it
 * left or right moves the value under the fixed green pointer in the middle; each new whole value
 * is reported to the listener, and so is a value set by setSelectedValue.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onChange(RulerView view, float value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per whole unit (10dp); converts drag distance into a value change and value offsets
     * back into x.
     */
    private final float spacing;
    private float minValue = 40;
    private float maxValue = 100;
    /** Exact position under the pointer while dragging; the reported value is it rounded. */
    private float position = 60;
    /**
     * Last whole value handed out; getSelectedValue returns this, not the fractional position.
     */
    private float reported = 60;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
        tickPaint.setColor(Color.parseColor("#9A9A9A"));
        tickPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.parseColor("#2E9E5B"));
        pointerPaint.setStrokeWidth(dp(3));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        // reported is left as it was; only setSelectedValue and dragging change it.
        position = clamp(position);
        invalidate();
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        position = clamp(position);
        invalidate();
    }

    public void setSelectedValue(float value) {
        position = clamp(value);
        reported = Math.round(position);
        invalidate();
        // Calls back even when the rounded value equals the previous one, unlike report().
        onValueChanged(reported);
    }

    public float getSelectedValue() {
        return reported;
    }

    /** Called with each new whole value. */
    protected void onValueChanged(float value) {
        if (listener != null) {
            listener.onChange(this, value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops scrolling parents from taking over the horizontal drag once it has
                // started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the value: with spacing 20px, moving 50px right subtracts
                // 2.5, then the result is clamped to the range.
                position = clamp(position - (event.getX() - lastX) / spacing);
                lastX = event.getX();
                report();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps so the pointer sits exactly on a tick; report() then fires only if
                // rounding changed the whole value.
                position = Math.round(position);
                report();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void report() {
        float value = Math.round(position);
        if (value != reported) {
            reported = value;
            onValueChanged(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float bottom = getHeight() - getPaddingBottom();
        // One unit is a quarter of the height between the paddings; tick, label and pointer
        // heights are multiples of it.
        float unit = (bottom - getPaddingTop()) / 4f;
        canvas.drawLine(0, bottom, getWidth(), bottom, tickPaint);
        // Only values within half the width of the centre are drawn: width 400px, spacing 20px and
        // position 60.3 give 50.3 to 70.3, so ticks 51 through 70.
        int first = (int) Math.ceil(Math.max(minValue, position - cx / spacing));
        int last = (int) Math.floor(Math.min(maxValue, position + cx / spacing));
        for (int v = first; v <= last; v++) {
            // In that example value 60 lands at 200 + (60 - 60.3) × 20 = 194.
            float x = cx + (v - position) * spacing;
            boolean big = v % 10 == 0;
            boolean mid = v % 5 == 0;
            // Multiples of 10 get the longest tick and a label, other multiples of 5 a medium one,
            // the rest a short one.
            float length = big ? unit * 1.6f : mid ? unit * 1.1f : unit * 0.7f;
            canvas.drawLine(x, bottom, x, bottom - length, tickPaint);
            if (big) {
                canvas.drawText(String.valueOf(v), x, bottom - unit * 2.2f, textPaint);
            }
        }
        canvas.drawLine(cx, bottom, cx, bottom - unit * 2f, pointerPaint);
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
