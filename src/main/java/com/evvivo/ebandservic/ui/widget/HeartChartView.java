/*
 * Draws a one-day heart-rate line chart from an array of readings, one per sample slot, with up to
 * 576 slots. initParams runs from onMeasure and from fresh. It derives a row height from the view
 * height and a column width from the sample count, and every drawing step places its lines, labels
 * and points from those two scales. onDraw turns the readings into screen points in mData and
 * joins the non-zero ones. It then draws the vertical hour grid with its labels and the horizontal
 * value grid on top. Call setxValue and setxLabel before the view is first measured, and call
 * fresh after new data, because initParams reads the data length and nothing else recomputes the
 * scales.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日心率
 */
public class HeartChartView extends View {

    //画笔
    private Paint mDataLinePaint; //数据线
    private Paint mScaleLinePaint; //坐标轴
    private Paint mScaleValuePaint; //坐标轴值
    private Paint mBackColorPaint; //背景色
    //比例
    private float xScale, yScale;
    //长度
    private float xLength, yLength;
    //起始点
    private float startPointX;
    private float startPointY;
    //字体大小
    private float textSize;
    private int clickIndex;
    private boolean isClick;
    Rect bounds;
    //坐标轴各处的标签
    private String[] xLabel = new String[24 * 24];
    /**
     * Values run from bottom to top. getData takes the step between the first two as the height of
     * one grid row, so the labels must be numeric and evenly spaced.
     */
    private String[] yLabel = {"40", "60", "80", "100", "120", "140", "160", "180"};
    //数据
    private int[] xValue;
    private float[][] mData;
    //图形标题
    private String title = "心率值(次/分)";
    private PopupWindow mPopWin;

    /**
     * Chosen by clickIndex modulo 7, so slot 9 takes entry 2.
     */
    private String[] mDataLineColors = {"#fbbc14","#fbaa0c", "#fbaa0c","#fb8505","#ff6b02","#ff5400","#ff5400"};
    public HeartChartView(Context context, AttributeSet attrs) {
        super(context,attrs);

        // Rows are sized from the default xLabel length of 576, and each row keeps a point's
        // screen x in [0] and y in [1]. An xValue longer than 576 entries would index past this
        // array, and a later setxLabel does not resize it.
        mData = new float[xLabel.length][yLabel.length];

        bounds = new Rect();
        clickIndex = -1;

        init();

    }


    private void init(){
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
        // Scales are recomputed on every measure pass, which needs xValue to be set beforehand.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The data line is drawn first, so the grid and labels drawn after it paint over it.
        drawDataLines(canvas);
        drawYAxisAndXScaleValue(canvas);
        drawXAxisAndYScaleValue(canvas);
    }

    /**
     * 绘制背景色
     * @param canvas
     */
    private void drawBackColor(Canvas canvas){
        // Steps through blocks of 6 slots and fills every other block. At i = 0, 12 and 24 it
        // fills slots -6..0, 6..12 and 18..24, and leaves the blocks between them unfilled.
        for(int i=0;i<=xValue.length;i+=6){
            if((i/6)%2==0)
                canvas.drawRect(startPointX + (i - 6) * xScale, startPointY, startPointX + i * xScale, startPointY + yLength, mBackColorPaint);
        }
    }
    /**
     * 绘制y轴，以及x轴的刻度值
     * @param canvas
     */
    private void drawYAxisAndXScaleValue(Canvas canvas){
        // hourHint counts the vertical lines drawn so far, so that only every second line gets a
        // label.
        int hourHint = 0;
        // Draws one vertical line every 24 slots. xLabel must hold a non-null string at each of
        // these indexes, because getTextBounds reads its length.
        for(int i=0;i<xValue.length;i+=24){
            hourHint += 1;
            canvas.drawLine(startPointX + i * xScale, startPointY + yScale / 2f, startPointX + i * xScale, startPointY + yLength, mScaleLinePaint);
            mScaleValuePaint.getTextBounds(xLabel[i],0,xLabel[i].length(),bounds);
            // Labels are centred under their line. hourHint is odd only at i = 0, 48, 96 and so
            // on, so every other line is labelled.
            if(i==0)
                canvas.drawText(xLabel[i], startPointX - bounds.width()/2, startPointY + yLength + bounds.height() + yScale/15f, mScaleValuePaint);
            else if(hourHint % 2 !=0)
                canvas.drawText(xLabel[i], startPointX + i * xScale - bounds.width()/2, startPointY + yLength + bounds.height() + yScale/15f, mScaleValuePaint);
        }
        // This closing label always sits at slot 576, whatever the sample count. It is centred
        // using the bounds of the last label measured in the loop.
        canvas.drawText("24", startPointX + 24*24f*xScale - bounds.width()/2, startPointY + yLength + bounds.height() + yScale/15f, mScaleValuePaint);
        // The right border sits half a column left of the slot after the last sample.
        canvas.drawLine(startPointX + xValue.length*xScale - xScale/2f, startPointY + yScale/2f, startPointX + xValue.length*xScale - xScale/2f, startPointY + yLength, mScaleLinePaint);
    }

    /**
     * 绘制x轴，以及y轴的刻度值
     * @param canvas
     */
    private void drawXAxisAndYScaleValue(Canvas canvas){
        // i counts rows from the top, so labels are read in reverse and the highest value lands on
        // the first row, half a row below startPointY. Each label is right-aligned one column
        // width left of startPointX.
        for(int i=0;i<yLabel.length;i++){
            if(i < yLabel.length){
                mScaleValuePaint.getTextBounds(yLabel[yLabel.length - 1 - i],0,yLabel[yLabel.length - 1 - i].length(),bounds);
                canvas.drawText(yLabel[yLabel.length - 1 - i], startPointX - bounds.width() - xScale, startPointY + (i + 0.5f) * yScale + bounds.height() / 2,mScaleValuePaint);
            }
            canvas.drawLine(startPointX, startPointY + (i + 0.5f) * yScale, startPointX + xLength , startPointY + (i + 0.5f) * yScale, mScaleLinePaint);
        }
        // The closing baseline at startPointY + yLength lies one row below the lowest label row,
        // and a reading of 0 is placed on it.
        canvas.drawLine(startPointX, startPointY + yLength, startPointX + xLength , startPointY + yLength, mScaleLinePaint);
    }

    /**
     * 绘制坐标轴的标题
     * @param canvas
     */
    private void drawTitle(Canvas canvas){
        // The title is centred horizontally one row below the baseline, with a short dash drawn to
        // its left at about half text height.
        mDataLinePaint.getTextBounds(title,0,title.length(),bounds);
        canvas.drawText(title, (getWidth() - bounds.width()) / 2, startPointY + yLength + yScale, mDataLinePaint);
        canvas.drawLine((getWidth() - bounds.width()) / 2 - xScale/20f, startPointY + yLength + yScale - bounds.height() / 2 + textSize / 4f, (getWidth() - bounds.width()) / 2 - xScale/2f , startPointY + yLength + yScale - bounds.height() / 2 + textSize / 4f, mDataLinePaint);
    }

    /**
     * 绘制数据线
     * @param canvas
     */
    private void drawDataLines(Canvas canvas){

        // Screen points are recomputed on every draw, so they follow the current scales and data.
        getData();
        List<Integer> timeAry = new ArrayList<>();
        // Only slots with a reading above zero are joined, and gaps between them are bridged. For
        // example, readings [70, 0, 0, 80] give one segment from slot 0 to slot 3.
        for (int j=0; j< xValue.length; j++){
            if(xValue[j] > 0){
                timeAry.add(j);
            }
        }
        for(int i=0;i<timeAry.size() - 1;i++){
            mDataLinePaint.setColor(getResources().getColor(R.color.green));
            canvas.drawLine(mData[timeAry.get(i)][0], mData[timeAry.get(i)][1], mData[timeAry.get(i + 1)][0], mData[timeAry.get(i + 1)][1], mDataLinePaint);
        }

    }

    /**
     * 绘制数据点
     * @param canvas
     */
    private void drawDataPoints(Canvas canvas){

        // Marks the selected slot with a light green disc of radius xScale and a white disc of
        // half that radius on top. It then leaves the paint set to a colour from mDataLineColors.
        if(isClick && clickIndex >= 0) {
            mDataLinePaint.setColor(getResources().getColor(R.color.light_green));
            canvas.drawCircle(mData[clickIndex][0], mData[clickIndex][1] , xScale , mDataLinePaint);
            mDataLinePaint.setColor(Color.WHITE);
            canvas.drawCircle(mData[clickIndex][0], mData[clickIndex][1] , xScale/2 , mDataLinePaint);
            mDataLinePaint.setColor(Color.parseColor(mDataLineColors[clickIndex%7]));
        }
    }

    /**
     * 点击事件
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 显示详情
     * @param index
     */
    private void showDetails(int index){
        // Only one popup shows at a time: any earlier one is dismissed before a new one is built.
        if(mPopWin != null)
            mPopWin.dismiss();
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        // The background is cast to GradientDrawable so it can be recoloured, which needs
        // shape_pop_bg to be a shape drawable.
        textView.setBackgroundResource(R.drawable.shape_pop_bg);
        ((GradientDrawable)textView.getBackground()).setColor(getResources().getColor(R.color.green));
        textView.setPadding(20,0,20,0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(xValue[index] + "bpm");
        mPopWin = new PopupWindow(textView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is not focusable, so it does not take key focus from the window beneath it.
        mPopWin.setFocusable(false);

        // showAsDropDown places the popup below the view's bottom-left corner, and dx moves it to
        // half a column left of the point.
        int dx = (int)(mData[index][0] - 0.5 * xScale);
        // dy lifts the popup by the distance from the point to the view's bottom plus three
        // quarters of a row, so it floats above the point. A view height of 600, a point y of 400
        // and a yScale of 60 give dy = -(200 + 45) = -245.
        int dy = -(int)(this.getHeight() - mData[index][1] + 0.75f*yScale);
        mPopWin.showAsDropDown(this,dx,dy);
        mPopWin.update();
    }

    /**
     * 不显示详情
     */
    public void hideDetails(){
        if(mPopWin != null)
            mPopWin.dismiss();
    }




    /**
     * 初始化参数
     */
    private void initParams(){

        int xValidSpace = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int yValidSpace = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The height is split into ten rows: a half-row top margin, 8.5 rows of grid, and the
        // title row.
        yScale = yValidSpace / (yLabel.length + 2f);
        // The column width leaves 48 spare columns beside the samples. For example, 576 samples on
        // a 1248 px content width give xScale = 2.
        xScale = xValidSpace / (xValue.length + 48f);

        // The plot starts 28 columns in, leaving room for the value labels; that is 56 px in the
        // example above.
        startPointX = xScale * 7 * 4;
        startPointY = yScale / 2f;

        // Horizontal lines span two columns fewer than the sample count.
        xLength = (xValue.length - 2) * xScale;
        yLength = (yLabel.length + 0.5f) * yScale;

        float mScaleStrokeWidth = xScale * 4 / 10f;
        textSize = xScale * 4 * 4;
        float mDataStrokeWidth = xScale / 2f;

        mBackColorPaint.setColor(299818600);

        mScaleLinePaint.setStrokeWidth(mScaleStrokeWidth);
        mScaleLinePaint.setColor(getResources().getColor(R.color.gray));

        mScaleValuePaint.setColor(getResources().getColor(R.color.tv_color_9a));
        mScaleValuePaint.setTextSize(textSize);

        mDataLinePaint.setStrokeWidth(mDataStrokeWidth);
        mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mDataLinePaint.setTextSize(1.5f * textSize);
    }

    /**
     * 获取数据
     */
    private void getData(){
        float startX = startPointX;
        // startY is the y of the lowest label row, which stands for yLabel[0].
        float startY = startPointY + yLength - yScale;

        for(int i=0;i<xValue.length;i++){
            mData[i][0] = startX + i * xScale;
            float ymin = Float.parseFloat(yLabel[0]);
            float ymax = Float.parseFloat(yLabel[1]);
            // Each row step stands for ymax - ymin bpm. With 40 and 60, a reading of 100 lies 3
            // rows above startY, on the row labelled 100.
            mData[i][1] = startY - yScale * (xValue[i] - ymin) / (ymax - ymin);
            // Readings below the lowest label are scaled between the baseline and that row
            // instead. A reading of 0 sits on the baseline, and 20 sits half a row below the 40
            // row.
            if(xValue[i] < ymin)
                mData[i][1] = startY + yScale - yScale * xValue[i] / ymin;
        }
    }

    public void setxLabel(String[] xLabel) {
        this.xLabel = xLabel;
    }

    /**
     * The array is kept by reference. Call fresh afterwards so the scales match its length.
     */
    public void setxValue(int[] xValue) {
        this.xValue = xValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears the selection and popup, recomputes the scales from the current data and view size,
     * and schedules a redraw. postInvalidate lets this be called from a non-UI thread.
     */
    public void fresh(){
        isClick = false;
        hideDetails();
        initParams();
        postInvalidate();
    }


}
