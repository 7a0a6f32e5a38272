/*
 * Draws a sleep bar chart with one column per entry of xValue. Each value counts ten-minute units
 * and is plotted as hours on a 4–12 h scale, with an optional second series (xValue2) drawn behind
 * the first. xValue must be set before the view is measured, because onMeasure calls initParams,
 * which sizes the grid from xValue.length. Each onDraw recomputes bar positions in getData, then
 * paints stripes, bars, grid, labels, the selection marker and the title, in that order. A touch
 * selects a column, redraws it and opens popups with the durations; fresh() clears that state and
 * lays the chart out again after new data.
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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

public class SleepHistogramView extends View {

    /**
     * mDataLinePaint is shared by the bars, the selection circles and the title, so its colour at
     * the end of each step carries into the next.
     */
    private Paint mDataLinePaint, mScaleLinePaint, mScaleValuePaint, mBackColorPaint;

    private float startPointX, startPointY, xLength, yLength, xScale, yScale, coordTextSize;

    private String[] xLabel = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16",
            "17","18","19","20","21","22","23","24","25","26","27","28","29","30"};

    private String[] yLabel = {"4", "6", "8", "10", "12"};

    /**
     * Each row holds one column's left edge x at [0] and its bar-top y at [1], refilled by getData
     * on every draw. The row count is fixed at construction from the default xLabel (31), so
     * xValue may not be longer than that.
     */
    private float[][] mDataCoords;

    private float[][] mDataCoords2;

    private int[] xValue;
    private int[] xValue2;

    private String title = "sleep(h)";

    private boolean isClick;

    /**
     * Scratch rectangle reused by every getTextBounds call; each draw step reads it right after
     * measuring its own text.
     */
    Rect bounds;

    /**
     * Index of the selected column, or -1 when nothing is selected; drawDataPoints needs both this
     * and isClick before it draws the marker.
     */
    private int clickIndex;

    private PopupWindow mPopWin;
    private PopupWindow mPopWin2;
    private Context context;

    public SleepHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDataCoords = new float[xLabel.length][yLabel.length];
        mDataCoords2 = new float[xLabel.length][yLabel.length];
        bounds = new Rect();
        clickIndex = -1;
        this.context = context;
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

    private void drawBackColor(Canvas canvas) {
        int i = 0;
        // Only even i draw, each filling the column to the left of boundary i. With 7 values, i =
        // 0, 2, 4, 6 shade the left margin strip and columns 1, 3 and 5.
        while (i <= xValue.length) {
            if (i % 2 != 0) {
                i++;
            } else {
                canvas.drawRect(startPointX + xScale * (i - 1), startPointY, startPointX + xScale * i, startPointY + yLength, mBackColorPaint);
                i += 2;
            }
        }
    }

    private void drawYAxisAndXScaleValue(Canvas canvas) {
        for (int i = 0; i < xValue.length; i++) {
            //draw column line
            canvas.drawLine(startPointX + xScale * i, startPointY, startPointX + xScale * i, startPointY + yLength, mScaleLinePaint);

            // Label i is centred under column i by subtracting half its measured width. Label 0
            // instead starts at the column centre. xLabel must have at least xValue.length
            // entries.
            mScaleValuePaint.getTextBounds(xLabel[i], 0, xLabel[i].length(), bounds);
            if (i == 0)
                canvas.drawText(xLabel[i], startPointX + xScale / 2, startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
            else
                canvas.drawText(xLabel[i], startPointX + xScale / 2 + xScale * i - bounds.width() / 2, startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
        }
        //draw last line
        canvas.drawLine(startPointX + xScale * xValue.length, startPointY, startPointX + xScale * xValue.length, startPointY + yLength, mScaleLinePaint);
    }

    private void drawXAxisAndYScaleValue(Canvas canvas) {
        for (int i = 0; i < yLabel.length; i++) {

            if(i<yLabel.length) {
                // Labels are read in reverse, so row 0 near the top shows "12" and row 4 shows
                // "4". Row i sits at startPointY + yScale·(i+0.5), which getData uses as the same
                // grid.
                mScaleValuePaint.getTextBounds(yLabel[yLabel.length - 1 - i], 0, yLabel[yLabel.length - 1 - i].length(), bounds);
                canvas.drawText(yLabel[yLabel.length - 1 - i], startPointX + xScale / 15, startPointY + yScale * (i + 0.5f) + bounds.height() / 2, mScaleValuePaint);
                //draw row line
                canvas.drawLine(startPointX + bounds.width() + xScale * 2 / 15, startPointY + yScale * (i + 0.5f), startPointX + xLength, startPointY + yScale * (i + 0.5f), mScaleLinePaint);
            }else {
                canvas.drawLine(startPointX , startPointY + yScale * (i + 0.5f), startPointX + xLength, startPointY + yScale * (i + 0.5f), mScaleLinePaint);
            }
        }
    }

    private void drawDataRect(Canvas canvas) {
        // Coordinates must be refreshed before the bars use them. Later steps (points, touch) read
        // the values stored here.
        getData();
        //draw data graph
        for (int i = 0; i < xValue.length; i++) {
            // The second series is painted first, and the first series is painted over it in the
            // same column. Where the first bar is shorter, both stay visible. xValue2 must be at
            // least as long as xValue.
            if(xValue2 != null){
                mDataLinePaint.setColor(Color.parseColor("#6495ED"));
                canvas.drawRect(startPointX + xScale * (i), mDataCoords2[i][1], startPointX + xScale * (i + 1), startPointY + yLength, mDataLinePaint);
            }
            mDataLinePaint.setColor(Color.parseColor("#4B0082"));
            canvas.drawRect(startPointX + xScale * (i), mDataCoords[i][1], startPointX + xScale * (i + 1), startPointY + yLength, mDataLinePaint);
        }
    }

    private void drawDataPoints(Canvas canvas) {
        //draw data point circle
        if(isClick && clickIndex >= 0) {
            mDataLinePaint.setColor(Color.parseColor("#4B0082"));
            // The outer dark circle of radius xScale/5, then a white one of half that radius, form
            // a ring at the top centre of the selected bar.
            canvas.drawCircle(mDataCoords[clickIndex][0] + xScale/2, mDataCoords[clickIndex][1], xScale / 5, mDataLinePaint);
            if(xValue2 != null) {
                canvas.drawCircle(mDataCoords2[clickIndex][0] + xScale / 2, mDataCoords2[clickIndex][1], xScale / 5, mDataLinePaint);
            }
            mDataLinePaint.setColor(Color.WHITE);
            canvas.drawCircle(mDataCoords[clickIndex][0] + xScale/2, mDataCoords[clickIndex][1], xScale / 10, mDataLinePaint);
            if(xValue2 != null){
                canvas.drawCircle(mDataCoords2[clickIndex][0] + xScale/2, mDataCoords2[clickIndex][1], xScale / 10, mDataLinePaint);
            }
            // The colour is restored because drawTitle draws the title with this same paint.
            mDataLinePaint.setColor(Color.parseColor("#4B0082"));
        }
    }


    private void drawTitle(Canvas canvas) {
        mDataLinePaint.getTextBounds(title, 0, title.length(), bounds);
        // The title is centred horizontally one row below the plot. The line drawn next is a
        // legend stroke ending just left of the title, lifted to about the middle of the text.
        canvas.drawText(title, (getWidth() - bounds.width()) / 2, startPointY + yLength + yScale, mDataLinePaint);
        canvas.drawLine((getWidth() - bounds.width()) / 2 - xScale / 20, startPointY + yLength + yScale - bounds.height() / 2 + coordTextSize / 4, (getWidth() - bounds.width()) / 2 - xScale / 2, startPointY + yLength + yScale - bounds.height() / 2 + coordTextSize / 4, mDataLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Columns are scanned from the left, and the first whose left edge is within xScale of the
        // touch wins. A touch d pixels into column k gives distance xScale+d from edge k−1 and d
        // from edge k, so k is chosen. Returning true consumes every action, so dragging moves the
        // selection.
        for (int i = 0; i < xValue.length; i++) {
            if (Math.abs(x - mDataCoords[i][0]) < xScale) {
                isClick = true;
                clickIndex = i;
                invalidate();
                showDetails(i);
                return true;
            } else {
                // Each missed column hides the popups and clears the selection. If no column
                // matches, clickIndex ends at -1 and the event goes to the superclass.
                hideDetails();
            }
            clickIndex = -1;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    private void showDetails(int i){
        //如果弹出窗口存在，隐藏之
        if (mPopWin != null) {
            // Old popups are dismissed first, so that at most one pair is ever shown.
            mPopWin.dismiss();
        }
        if (mPopWin2 != null) {
            mPopWin2.dismiss();
        }
        //深度睡眠的popwindow
        //构造PopupWindow中显示的view
        TextView contentView = new TextView(getContext());
        //设置字体白色
        contentView.setTextColor(Color.WHITE);
        contentView.setBackgroundResource(R.drawable.shape_pop_bg);
        // The cast requires shape_pop_bg to inflate as a GradientDrawable. Recolouring it sets the
        // popup fill to match the bar's colour; mutate keeps that off the other popup and other
        // users of the resource.
        GradientDrawable drawable = (GradientDrawable) contentView.getBackground().mutate();
        drawable.setColor(Color.parseColor("#4B0082"));
        contentView.setPadding(20,0,20,0);
        contentView.setGravity(Gravity.CENTER);
        // Ten-minute units are turned into hours and tens of minutes. For example, 45 gives 45/6 =
        // 7 and 45%6 = 3, shown as "7h30min".
        contentView.setText(context.getString(R.string.activity_sleep_deep)+xValue[i]/6+"h"+xValue[i]%6+"0min");
        //构造PopupWindow 宽，高
        mPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景为透明
        mPopWin.setFocusable(false);//不获取焦点
        // The popup opens half a column left of the bar's edge. It is raised from the view's
        // bottom by (height − bar top) plus 0.75 row, so it sits above the marker.
        int xOff = (int) (mDataCoords[i][0]-xScale*0.5);
        int yOff = -(int) (getHeight() - mDataCoords[i][1] + yScale * 0.75f);
        mPopWin.showAsDropDown(this, xOff, yOff);
        mPopWin.update();

        //总睡眠的popWindow
        if(xValue2 != null) {
            //构造PopupWindow中显示的view
            TextView contentView2 = new TextView(getContext());
            //设置字体白色
            contentView2.setTextColor(Color.WHITE);
            contentView2.setBackgroundResource(R.drawable.shape_pop_bg);
            GradientDrawable drawable2 = (GradientDrawable) contentView2.getBackground().mutate();
            drawable2.setColor(Color.parseColor("#6495ED"));
            contentView2.setPadding(20,0,20,0);
            contentView2.setGravity(Gravity.CENTER);
            contentView2.setText(context.getString(R.string.total_sleep_time)+xValue2[i]/6+"h"+xValue2[i]%6+"0min");
            //构造PopupWindow 宽，高
            mPopWin2 = new PopupWindow(contentView2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWin2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景为透明
            mPopWin2.setFocusable(false);//不获取焦点
            int xOff2 = (int) (mDataCoords2[i][0]-xScale*0.5);
            int yOff2 = -(int) (getHeight() - mDataCoords2[i][1] + yScale * 0.75f);
            mPopWin2.showAsDropDown(this, xOff2, yOff2);
            mPopWin2.update();
        }
    }

    public void hideDetails(){
        if(mPopWin != null){
            mPopWin.dismiss();
        }
        if(mPopWin2!= null){
            mPopWin2.dismiss();
        }
    }

    private void initParams() {
        // The width is split into xValue.length + 1 columns, leaving half a column of margin at
        // each end. The height is split into yLabel.length + 2 = 7 rows: 5.5 for the plot and the
        // rest for the x labels and title. For example, 640×700 with 7 values gives xScale 80,
        // yScale 100 and a plot from y 50 to 600.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        yScale = contentHeight / (yLabel.length + 2f);
        xScale = contentWidth / (xValue.length + 1f);
        startPointX = xScale / 2;
        startPointY = yScale / 2;
        xLength = xScale * (xValue.length + 1);
        yLength = yScale * (yLabel.length + 0.5f);
        float scaleStrokeWidth = xScale / 50, dataStrokeWidth = xScale / 15;
        coordTextSize = xScale / 2;

        mBackColorPaint.setColor(0x11DEDE68);
        mScaleLinePaint.setStrokeWidth(scaleStrokeWidth);
        mScaleLinePaint.setColor(Color.WHITE);
        mScaleValuePaint.setColor(Color.WHITE);
        mScaleValuePaint.setTextSize(coordTextSize);
        mDataLinePaint.setStrokeWidth(dataStrokeWidth);
        mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mDataLinePaint.setTextSize(1.5f * coordTextSize);
    }

    private void getData() {
        float startX = startPointX;
        // startY is the y of the "4" row (startPointY + 4.5·yScale). Values of 4 h or more rise
        // one row per yLabel step (2 h), so 8 h lands on the "8" row.
        float startY = startPointY + yLength - yScale;
        for (int i = 0; i < xValue.length; i++) {
            mDataCoords[i][0] = startX + xScale * i;
            float data = (float)xValue[i]/6;
            float yScaleValueMin = Float.parseFloat(yLabel[0]);
            mDataCoords[i][1] = startY - yScale * (data - yScaleValueMin) / (Float.parseFloat(yLabel[1]) - Float.parseFloat(yLabel[0]));
            // Values below the first label are squeezed into the last row: 0 h reaches the plot
            // bottom and 4 h reaches startY, so 2 h lands half a row below startY.
            if(data < yScaleValueMin )
                mDataCoords[i][1] = startY + yScale - data * yScale/Float.parseFloat(yLabel[0]);

            if(xValue2 != null){
                mDataCoords2[i][0] = mDataCoords[i][0];
                float data2 = (float)xValue2[i]/6;
                mDataCoords2[i][1] = startY - yScale * (data2 - yScaleValueMin) / (Float.parseFloat(yLabel[1]) - Float.parseFloat(yLabel[0]));
                if(data2 < yScaleValueMin)
                    mDataCoords2[i][1] = startY + yScale - data2 * yScale/Float.parseFloat(yLabel[0]);
            }
        }
    }

    /**
     * The new array does not resize mDataCoords and is read by index up to xValue.length.
     */
    public void setxLabel(String[] xLabel) {
        this.xLabel = xLabel;
    }

    /**
     * Must be set before the first measure. After a later change, call fresh() so that initParams
     * sizes the columns again.
     */
    public void setxValue(int[] xValue){
        this.xValue = xValue;
    }

    public void setxValue2(int[] xValue2){this.xValue2 = xValue2;}

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears the selection and its popups and recomputes the layout for the current xValue length,
     * using the last measured size. postInvalidate allows this call from a thread other than the
     * UI thread.
     */
    public void fresh() {
        isClick = false;
        hideDetails();
        initParams();
        postInvalidate();
    }

}
