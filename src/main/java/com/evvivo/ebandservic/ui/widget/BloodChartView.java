/*
 * Draws in order: grid with y labels, then x labels, the xValue series, the xValue2 series and an
 * optional title. onDraw sets the shared plot fields left, top, bottom and slot, which ChartView's
 * touch handling reads to map a tap to a day.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Blood-pressure month chart: two lines, one point per day, xValue the diastolic and xValue2 the
 * systolic values (mmHg), drawn against evenly spaced y labels (70 to 150); values outside them
 * are cut at the edge. Touching a day marks it and shows "systolic/diastolic" in a popup. Call
 * fresh() after setting new data.
 */
public class BloodChartView extends ChartView {

    /**
     * Colour of the xValue line.
     */
    private static final int DIASTOLIC_COLOR = Color.parseColor("#2E9E5B");
    /**
     * Colour of the xValue2 line, also used for the popup background.
     */
    private static final int SYSTOLIC_COLOR = Color.parseColor("#FF5400");

    /**
     * One paint for both series; its 2dp stroke width also sizes the dots.
     */
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The first and last entries are parsed in pointY as the clamp range, so they must stay lowest
     * and highest.
     */
    private final String[] yLabel = {"70", "90", "110", "130", "150"};
    /**
     * Starts empty, so count() is 0 until both arrays are set.
     */
    private int[] xValue2 = new int[0];
    private String title = "";

    public BloodChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        dataPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setxValue2(int[] xValue2) {
        this.xValue2 = xValue2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = textPaint.getTextSize();
        left = getPaddingLeft() + textPaint.measureText(yLabel[yLabel.length - 1]) + text;
        float right = getWidth() - getPaddingRight() - text / 2;
        top = getPaddingTop() + text;
        // With no title, two text heights are left below the plot for x labels; with a title,
        // four.
        bottom = getHeight() - getPaddingBottom() - text * (title.isEmpty() ? 2 : 4);
        int n = count();
        // With no data, slot stays 0, which avoids dividing by zero and makes ChartView ignore
        // touches.
        slot = n == 0 ? 0 : (right - left) / n;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yLabel.length; i++) {
            // i = 0 is the bottom line and i = 4 the top; i = 2 lies halfway.
            float y = bottom - (bottom - top) * i / (yLabel.length - 1);
            canvas.drawLine(left, y, right, y, linePaint);
            canvas.drawText(yLabel[i], left - text / 2, y + text / 3, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            // For 31 days only indices 0, 2, …, 30 get labels; a shorter xLabel array simply
            // leaves later days unlabelled.
            if (i < xLabel.length && (n <= 12 || i % 2 == 0)) {
                canvas.drawText(xLabel[i], pointX(i), bottom + text * 1.5f, textPaint);
            }
        }
        drawLine(canvas, xValue, n, DIASTOLIC_COLOR);
        drawLine(canvas, xValue2, n, SYSTOLIC_COLOR);
        if (!title.isEmpty()) {
            canvas.drawText(title, (left + right) / 2, bottom + text * 3.5f, textPaint);
        }
    }

    private void drawLine(Canvas canvas, int[] values, int n, int color) {
        dataPaint.setColor(color);
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                canvas.drawLine(pointX(i - 1), pointY(values[i - 1]), pointX(i), pointY(values[i]), dataPaint);
            }
            // The marked day gets radius 6dp instead of 3dp.
            float radius = dataPaint.getStrokeWidth() * (i == clickIndex ? 3 : 1.5f);
            canvas.drawCircle(pointX(i), pointY(values[i]), radius, dataPaint);
        }
    }

    private float pointX(int i) {
        return left + slot * (i + 0.5f);
    }

    private float pointY(int value) {
        float min = Float.parseFloat(yLabel[0]);
        float max = Float.parseFloat(yLabel[yLabel.length - 1]);
        // A value of 160 is drawn as 150 at the top; 60 is drawn as 70 at the bottom.
        float v = Math.max(min, Math.min(max, value));
        // 110 maps to (110 - 70) / 80 = 0.5, halfway up.
        return bottom - (bottom - top) * (v - min) / (max - min);
    }

    @Override
    protected int count() {
        // The shorter array decides, so every index drawn is valid in both.
        return Math.min(xValue.length, xValue2.length);
    }

    @Override
    protected String detailText(int index) {
        // Systolic comes first, e.g. 120/80 mmHg.
        return xValue2[index] + "/" + xValue[index] + " mmHg";
    }

    @Override
    protected int detailColor() {
        return SYSTOLIC_COLOR;
    }

    @Override
    protected float detailTop(int index) {
        // The popup sits above the systolic point.
        return pointY(xValue2[index]);
    }
}
