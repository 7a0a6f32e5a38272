package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

/**
 * Step bar chart: one bar per entry of xValue (7 for a week, 28-31 for a month, 12 for a year).
 * The y labels are in thousands of steps, evenly spaced from 0; a bar higher than the top label
 * is cut at the top. Touching a bar marks it and shows its steps in a popup. Call fresh() after
 * setting new data.
 */
public class StepHistogramView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String[] yLabel = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private String[] xLabel = new String[0];
    private int[] xValue = new int[0];
    private int clickIndex = -1;
    private PopupWindow popup;

    // Plot area, set in onDraw.
    private float left;
    private float top;
    private float bottom;
    private float slot;

    public StepHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#9A9A9A"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setyLabel(String[] yLabel) {
        this.yLabel = yLabel;
    }

    public void setxLabel(String[] xLabel) {
        this.xLabel = xLabel;
    }

    public void setxValue(int[] xValue) {
        this.xValue = xValue;
    }

    /** Clears the mark and popup and redraws with the current data. */
    public void fresh() {
        clickIndex = -1;
        hideDetails();
        postInvalidate();
    }

    public void hideDetails() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = textPaint.getTextSize();
        left = getPaddingLeft() + textPaint.measureText(yLabel[yLabel.length - 1]) + text;
        float right = getWidth() - getPaddingRight() - text / 2;
        top = getPaddingTop() + text;
        bottom = getHeight() - getPaddingBottom() - text * 2;
        int n = xValue.length;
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
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && slot > 0) {
            int index = (int) ((event.getX() - left) / slot);
            if (index >= 0 && index < xValue.length) {
                if (index != clickIndex) {
                    clickIndex = index;
                    invalidate();
                    showDetails(index);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void showDetails(int index) {
        hideDetails();
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 4, 20, 4);
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.dark_green));
        background.setCornerRadius(12);
        view.setBackground(background);
        view.setText(String.valueOf(xValue[index]));
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        int x = (int) (left + slot * index);
        int y = -(int) (getHeight() - barTop(index) + textPaint.getTextSize() * 3);
        popup.showAsDropDown(this, x, y);
    }
}
