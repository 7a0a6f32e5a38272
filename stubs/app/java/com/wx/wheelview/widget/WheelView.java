// Stand-in for wx WheelView's com.wx.wheelview.widget.WheelView (not served): a ListView that snaps rows to a centered selection.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Vertical picker showing {@code wheelSize} rows; the middle row is the selection. After a drag or
 * fling stops, the list scrolls so that the nearest row sits in the middle. Positions are indexes
 * into the wheel data.
 */
public class WheelView<T> extends ListView {

    /** Holo draws two lines around the selected row; Common and None draw none. */
    public enum Skin { Common, Holo, None }

    /** Colors (ARGB) and text sizes (sp). */
    public static class WheelViewStyle {
        public int holoBorderColor = Color.LTGRAY;
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int backgroundColor = Color.TRANSPARENT;
        public int textSize = 16;
        public int selectedTextSize = 20;
    }

    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<T> adapter;
    private List<T> data;
    private int wheelSize = 3;
    private int selection;
    private int current;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private String extraText;
    private int extraMargin;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (45 * context.getResources().getDisplayMetrics().density);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                refreshRows();
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        applyData();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = Math.max(1, wheelSize);
        applyData();
        requestLayout();
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        applyData();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        applyData();
    }

    /** Text drawn right of the selected row, {@code margin} px from the middle; size in px. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraPaint.setColor(textColor);
        extraPaint.setTextSize(textSize);
        extraMargin = margin;
        invalidate();
    }

    /** Puts data item {@code position} in the middle row. */
    @Override
    public void setSelection(int position) {
        selection = position;
        current = position;
        super.setSelection(position);
        // A list that has not laid out its rows yet drops the selection on its first layout, so it
        // is applied again once that layout has run.
        post(reselect);
    }

    private final Runnable reselect = new Runnable() {
        @Override
        public void run() {
            current = selection;
            WheelView.super.setSelection(selection);
        }
    };

    /** Index in the wheel data of the item in the middle row. */
    public int getCurrentPosition() {
        int count = adapter == null ? 0 : adapter.getDataCount();
        return count == 0 ? current : Math.max(0, Math.min(current, count - 1));
    }

    private void applyData() {
        if (adapter == null) {
            return;
        }
        adapter.setWheelData(data, wheelSize / 2, itemHeight, style.textSize);
        super.setSelection(selection);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    /** Scrolls the partly hidden top row fully in or out, so a row ends in the middle. */
    private void snap() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int top = first.getTop();
        if (top == 0) {
            current = getFirstVisiblePosition();
        } else if (-top > itemHeight / 2) {
            smoothScrollBy(itemHeight + top, 150);
        } else {
            smoothScrollBy(top, 150);
        }
    }

    /** Tracks the middle row and styles it as selected, the others as plain. */
    private void refreshRows() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        current = getFirstVisiblePosition() + (-first.getTop() > itemHeight / 2 ? 1 : 0);
        float middle = getHeight() / 2f;
        float zoom = style.textSize > 0 ? (float) style.selectedTextSize / style.textSize : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            boolean selected = Math.abs((row.getTop() + row.getBottom()) / 2f - middle) < itemHeight / 2f;
            row.setTextColor(selected ? style.selectedTextColor : style.textColor);
            row.setScaleX(selected ? zoom : 1f);
            row.setScaleY(selected ? zoom : 1f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = (wheelSize / 2) * itemHeight;
        if (skin == Skin.Holo) {
            linePaint.setColor(style.holoBorderColor);
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
        if (extraText != null && extraText.length() > 0) {
            float baseline = top + itemHeight / 2f - (extraPaint.ascent() + extraPaint.descent()) / 2f;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, baseline, extraPaint);
        }
    }
}
