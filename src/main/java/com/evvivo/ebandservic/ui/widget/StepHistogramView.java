package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.evvivo.ebandservic.R;

/**
 * Step bar chart: one bar per entry of xValue (7 for a week, 28-31 for a month, 12 for a year).
 * The y labels are in thousands of steps, evenly spaced from 0; a bar higher than the top label
 * is cut at the top. Touching a bar marks it and shows its steps in a popup. Call fresh() after
 * setting new data.
 */
public class StepHistogramView extends ChartView {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String[] yLabel = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    public StepHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setyLabel(String[] yLabel) {
        this.yLabel = yLabel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = textPaint.getTextSize();
        left = getPaddingLeft() + textPaint.measureText(yLabel[yLabel.length - 1]) + text;
        float right = getWidth() - getPaddingRight() - text / 2;
        top = getPaddingTop() + text;
        bottom = getHeight() - getPaddingBottom() - text * 2;
        int n = count();
        slot = n == 0 ? 0 : (right - left) / n;

        // Rows for each label, the axis at 0.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        for (int i = 0; i < yLabel.length; i++) {
            float y = bottom - (bottom - top) * (i + 1) / yLabel.length;
            canvas.drawLine(left, y, right, y, linePaint);
            canvas.drawText(yLabel[i], left - text / 2, y + text / 3, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        float barWidth = slot * (n > 12 ? 0.6f : 0.5f);
        for (int i = 0; i < n; i++) {
            float cx = left + slot * (i + 0.5f);
            barPaint.setColor(getResources().getColor(i == clickIndex ? R.color.dark_green : R.color.green));
            rect.set(cx - barWidth / 2, barTop(i), cx + barWidth / 2, bottom);
            canvas.drawRoundRect(rect, barWidth / 4, barWidth / 4, barPaint);
            // Months show every other day so the labels do not overlap.
            if (i < xLabel.length && (n <= 12 || i % 2 == 0)) {
                canvas.drawText(xLabel[i], cx, bottom + text * 1.5f, textPaint);
            }
        }
    }

    /** Top y of bar i: steps / 1000 against the top label, cut at the top. */
    private float barTop(int i) {
        float max = Float.parseFloat(yLabel[yLabel.length - 1]);
        float value = Math.min(xValue[i] / 1000f, max);
        return bottom - (bottom - top) * value / max;
    }

    @Override
    protected int count() {
        return xValue.length;
    }

    @Override
    protected String detailText(int index) {
        return String.valueOf(xValue[index]);
    }

    @Override
    protected int detailColor() {
        return getResources().getColor(R.color.dark_green);
    }

    @Override
    protected float detailTop(int index) {
        return barTop(index);
    }
}
