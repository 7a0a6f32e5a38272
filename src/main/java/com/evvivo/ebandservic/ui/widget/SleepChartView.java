/*
 * Draws a sleep-stage bar chart with one column per xValue entry, where the values 1, 3 and 5 set
 * both a bar's color and its height against the deep, light and awake rows. initParams derives the
 * column width and row height from the measured size, and each onDraw first rebuilds the bar
 * geometry in mData through getData, then paints the stripes, bars, grid, labels, highlighted
 * point and title in that order. A touch picks the column under the finger, stores it in
 * clickIndex for drawDataPoints, and opens a PopupWindow showing that column's label. Callers
 * replace the arrays with the setters and then call fresh to redraw.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

public class SleepChartView extends View {

    private String[] xLabel = new String[96];
    private int[] xValue = new int[96];
    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available here; the empty strings are spacer rows, which place the three labels on rows 0, 2
     * and 4.
     */
    private String[] yLabel = new String[]{getContext().getString(R.string.activity_sleep_deep), "", getContext().getString(R.string.activity_sleep_light), "", getContext().getString(R.string.activity_sleep_awake)};
    private String title = "sleep(h)";

    private Paint mScaleLinePaint;
    private Paint mScaleValuePaint;
    private Paint mDataLinePaint;
    private Paint mBackColorPaint;
    Rect bounds;

    /**
     * The rows are sized from xLabel in the constructor and indexed by xValue, so xValue may have
     * at most that many entries; getData fills only column 0, the bar's left edge, and column 1,
     * the bar's top.
     */
    private float[][] mData;

    private float startPointX;
    private float startPointY;

    private float xLength;
    private float yLength;
    private float xScale;
    private float yScale;

    private PopupWindow mPopWin;
    /**
     * -1 means no column is selected, and drawDataPoints then draws nothing.
     */
    private int clickIndex;
    private boolean isClick;

    public SleepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mData = new float[xLabel.length][yLabel.length];
        bounds = new Rect();
        clickIndex = -1;
        init();
    }

    private void init() {
        mDataLinePaint = new Paint();
        mScaleLinePaint = new Paint();
        mScaleValuePaint = new Paint();
        mBackColorPaint = new Paint();
        mDataLinePaint.setAntiAlias(true);
        mScaleLinePaint.setAntiAlias(true);
        mScaleValuePaint.setAntiAlias(true);
        mBackColorPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The geometry depends on the measured size, so it is recomputed on every measure pass.
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackColor(canvas);
        drawDataRect(canvas);
        drawYAxisAndXScaleValue(canvas);
        drawXAxisAndYScaleValue(canvas);
        drawDataPoints(canvas);
        drawTitle(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        boolean isShow = false;
        // mData[i][0] is the left edge of column i, so the first column whose left edge lies
        // within one xScale of the touch is the one containing it: with xScale 10 and startPointX
        // 5, a touch at 28 misses i=1 (left 15, distance 13) and hits i=2 (left 25).
        for (int i = 0; i < xValue.length; i++) {
            if (Math.abs(touchX - mData[i][0]) < xScale) {
                isShow = true;
                isClick = true;
                clickIndex = i;
                invalidate();
                showDetails(i);
                break;
            } else {
                // Every column tested before the match, or all of them on a miss, hides the popup
                // and clears the selection; a later match sets the selection again.
                hideDetails();
                clickIndex = -1;
                invalidate();
            }
        }
        // Returning true on a hit keeps the following move events coming here, so dragging moves
        // the highlight.
        return isShow || super.onTouchEvent(event);
    }

    private void showDetails(int i) {
        if (mPopWin != null) {
            mPopWin.dismiss();
        }

        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.shape_pop_bg);
        ((GradientDrawable) view.getBackground()).setColor(Color.parseColor("#EE7600"));
        view.setPadding(20, 0, 20, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(xLabel[i]);
        mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.setFocusable(false);
        int xOff = (int) (mData[i][0] - 0.5 * xScale);
        // showAsDropDown puts the popup's top at the view's bottom plus the offset, so passing
        // -yOff lifts it to 0.75 yScale above the bar top mData[i][1].
        int yOff = (int) (getHeight() - mData[i][1] + 0.75f * yScale);
        mPopWin.showAsDropDown(this, xOff, -yOff);
        mPopWin.update();
    }

    public void hideDetails() {
        if (mPopWin != null) {
            mPopWin.dismiss();
        }
    }

    private void drawDataPoints(Canvas canvas) {
        if (isClick && clickIndex >= 0) {
            mDataLinePaint.setColor(Color.parseColor("#EE7600"));
            // The circle is centred on the bar's top edge at the column's midpoint; the white
            // inner circle of half the radius makes it a ring, and the paint is then reset to
            // orange.
            canvas.drawCircle(mData[clickIndex][0] + xScale / 2, mData[clickIndex][1], xScale / 2, mDataLinePaint);
            mDataLinePaint.setColor(Color.WHITE);
            canvas.drawCircle(mData[clickIndex][0] + xScale / 2, mData[clickIndex][1], xScale / 4, mDataLinePaint);
            mDataLinePaint.setColor(Color.parseColor("#EE7600"));
        }
    }

    private void drawBackColor(Canvas canvas) {
        // Only even i draw, covering column i-1, so the odd columns 1, 3 … 95 (and one column left
        // of the origin) get the translucent stripe.
        for (int i = 0; i <= xValue.length; i++) {
            if (i % 2 == 0) {
                canvas.drawRect(startPointX + (i - 1) * xScale, startPointY, startPointX + i * xScale, startPointY + yLength, mBackColorPaint);
            }
        }
    }


    private void drawYAxisAndXScaleValue(Canvas canvas) {
        for (int i = 0; i < xValue.length; i++) {
            canvas.drawLine(startPointX + i * xScale, startPointY, startPointX + i * xScale, startPointY + yLength, mScaleLinePaint);
            mScaleValuePaint.getTextBounds(xLabel[i], 0, xLabel[i].length(), bounds);
            if (i == 0) {
                canvas.drawText(xLabel[i], startPointX, startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
            }

            if (i == xValue.length - 1) {
                // xLength equals the full content width, so this right-aligns the last label at
                // width minus the text width.
                canvas.drawText(xLabel[i], startPointX - xScale / 2 + xLength - bounds.width(), startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
            }

            // Labels within seven columns of either end are skipped, leaving room for the end
            // labels; a label needs at least five characters, and characters 3–4 must be "00", as
            // in "02:00".
            if (i > 6 && i < xValue.length - 7 && xLabel[i].substring(3, 5).equals("00")) {
                canvas.drawText(xLabel[i], startPointX + xScale / 2 + i * xScale - bounds.width() / 2, startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
            }
        }
        canvas.drawLine(startPointX + xValue.length * xScale, startPointY, startPointX + xValue.length * xScale, startPointY + yLength, mScaleLinePaint);
    }

    private void drawXAxisAndYScaleValue(Canvas canvas) {
        for (int i = 0; i < yLabel.length; i++) {
            if (i < yLabel.length) {
                mScaleValuePaint.getTextBounds(yLabel[yLabel.length - 1 - i], 0, yLabel[yLabel.length - 1 - i].length(), bounds);
                // Row i shows yLabel reversed, so awake lands at yScale, light at 3 yScale and
                // deep at 5 yScale, matching the bar tops for values 5, 3 and 1; the grid line
                // starts just after the label text.
                canvas.drawText(yLabel[yLabel.length - 1 - i], startPointX + xScale / 15, startPointY + yScale * (i + 0.5f) + bounds.height() / 2, mScaleValuePaint);
                canvas.drawLine(startPointX + bounds.width() + 2 * xScale / 15, startPointY + (i + 0.5f) * yScale, startPointX + xLength, startPointY + (i + 0.5f) * yScale, mScaleLinePaint);
            } else {
                canvas.drawLine(startPointX, startPointY + (i + 0.5f) * yScale, startPointX + xLength, startPointY + (i + 0.5f) * yScale, mScaleLinePaint);
            }
        }
    }

    private void drawDataRect(Canvas canvas) {
        getData();
        for (int i = 0; i < xValue.length; i++) {
            // Values other than 1, 3 or 5 keep whatever color the previous bar set.
            if (xValue[i] == 1) {
                mDataLinePaint.setColor(Color.parseColor("#191970"));
            }
            if (xValue[i] == 3) {
                mDataLinePaint.setColor(Color.parseColor("#3A5FCD"));
            }
            if (xValue[i] == 5) {
                mDataLinePaint.setColor(Color.parseColor("#FFA500"));
            }
            canvas.drawRect(startPointX + i * xScale, mData[i][1], startPointX + (i + 1) * xScale, startPointY + yLength, mDataLinePaint);
        }
    }


    private void drawTitle(Canvas canvas) {
        // mDataLinePaint still holds its last color: orange after a highlight, otherwise the last
        // bar's color.
        mDataLinePaint.getTextBounds(title, 0, title.length(), bounds);
        // Content height is 7 yScale, so the baseline sits at startPointY + yLength + yScale = 0.5
        // + 5.5 + 1 rows, the bottom edge.
        canvas.drawText(title, (getWidth() - bounds.width()) / 2, startPointY + yLength + yScale, mDataLinePaint);
        // A short round-capped stroke left of the title acts as its marker.
        canvas.drawLine((getWidth() - bounds.width()) / 2 - xScale / 20, startPointY + yLength + yScale - bounds.height() / 2 + xScale / 4,
                (getWidth() - bounds.width()) / 2 - xScale / 2, startPointY + yLength + yScale - bounds.height() / 2 + xScale / 4, mDataLinePaint);
    }

    private void initParams() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Seven rows give five label rows plus a half-row margin above and the title row below;
        // for example, a 700 px high, 970 px wide area gives yScale 100 and xScale 10.
        yScale = height / (yLabel.length + 2f);
        xScale = width / (xValue.length + 1f);
        startPointX = xScale / 2;
        startPointY = yScale / 2;
        xLength = (xValue.length + 1f) * xScale;
        yLength = (yLabel.length + 0.5f) * yScale;
        float scaleStrokeWidth = xScale / 50;
        float dataStrokeWidth = xScale / 15;
        mBackColorPaint.setColor(Color.argb(17, 222, 222, 104));
        mScaleLinePaint.setStrokeWidth(scaleStrokeWidth);
        mScaleLinePaint.setColor(Color.WHITE);
        mScaleValuePaint.setColor(Color.WHITE);
        mScaleValuePaint.setTextSize(xScale/1.0f);
        mDataLinePaint.setStrokeWidth(dataStrokeWidth);
        mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mDataLinePaint.setTextSize(xScale * 1.5f);
    }

    private void getData() {
        float startX = startPointX;
        // With yLength 5.5 rows, startY is 5 yScale, so value 1 gives a top at 5 rows, 3 at 3 rows
        // and 5 at 1 row, against a bottom of 6 rows.
        float startY = startPointY + yLength - yScale;
        for (int i = 0; i < xValue.length; i++) {
            mData[i][0] = startX + i * xScale;
            mData[i][1] = startY - (xValue[i] - 1) * yScale;
        }
    }

    public void setxLabel(String[] xLabel) {
        // xLabel must have at least as many entries as xValue, since both are indexed by the same
        // column.
        this.xLabel = xLabel;
    }

    public void setxValue(int[] xValue) {
        this.xValue = xValue;
    }

    /**
     * It clears the highlight state and popup, then recomputes sizes in case the arrays changed;
     * postInvalidate may be called off the UI thread.
     */
    public void fresh() {
        isClick = false;
        hideDetails();
        initParams();
        postInvalidate();
    }
}
