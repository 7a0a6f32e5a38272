package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * What the history charts share: grid and label paints, one slot per entry of xValue with its
 * xLabel, and the touch that marks an entry and shows its value in a popup above it. Subclasses
 * set the plot area (left, top, bottom, slot) in onDraw. Call fresh() after setting new data.
 */
abstract class ChartView extends View {

    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String[] xLabel = new String[0];
    protected int[] xValue = new int[0];
    protected int clickIndex = -1;
    private PopupWindow popup;

    // Plot area, set in onDraw.
    protected float left;
    protected float top;
    protected float bottom;
    protected float slot;

    ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#9A9A9A"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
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

    /** How many entries are drawn. */
    protected abstract int count();

    /** The popup's text, its colour and the y it stands above, for entry index. */
    protected abstract String detailText(int index);

    protected abstract int detailColor();

    protected abstract float detailTop(int index);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && slot > 0) {
            int index = (int) ((event.getX() - left) / slot);
            if (index >= 0 && index < count()) {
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
        background.setColor(detailColor());
        background.setCornerRadius(12);
        view.setBackground(background);
        view.setText(detailText(index));
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        int x = (int) (left + slot * index);
        int y = -(int) (getHeight() - detailTop(index) + textPaint.getTextSize() * 3);
        popup.showAsDropDown(this, x, y);
    }
}
