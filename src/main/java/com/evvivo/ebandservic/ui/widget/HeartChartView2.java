/*
 * Draws a one-month heart-rate chart with one column per day. It shows a striped background, a
 * vertical day grid, labelled value rows, a line through every reading, and a tapped column's
 * marker with a popup value. initParams runs from onMeasure and from fresh, and derives the column
 * width from the data length and the row height from the label count. getDataCoords turns readings
 * into screen points in mData, which both drawing and onTouchEvent read. A touch picks a column,
 * stores it in clickIndex and shows the popup. Set xValue before the first measure, and call fresh
 * after data changes.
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

/**
 * 月心率
 */
public class HeartChartView2 extends View {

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
    private String[] xLabel = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};
    /**
     * Values run bottom to top and must be evenly spaced; the step between the first two entries
     * sets how many bpm one row stands for.
     */
    private String[] yLabel = {"70", "90", "110", "130", "150"};
    //数据
    private int[] xValue;
    private float[][] mData;
    //图形标题
    private String title = "心率值(次/分)";
    private PopupWindow mPopWin;

    public HeartChartView2(Context context, AttributeSet attrs) {
        super(context,attrs);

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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Scales are recomputed on every measure pass, which needs xValue to be set beforehand.
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are drawn back to front: stripes, grid and labels, the data line, the selection
        // marker, and then the title.
        drawBackColor(canvas);
        drawYAxisAndXScaleValue(canvas);
        drawXAxisAndYScaleValue(canvas);
        drawDataLines(canvas);
        drawDataPoints(canvas);
        drawTitle(canvas);
    }

    /**
     * 绘制背景色
     * @param canvas
     */
    private void drawBackColor(Canvas canvas){
        // At each even i this fills the column from i-1 to i. That shades the columns starting at
        // slots 1, 3, 5 and so on, plus a strip left of the plot at i = 0.
        for(int i=0;i<=xValue.length;i++){
            if(i%2==0)
                canvas.drawRect(startPointX + (i-1)*xScale, startPointY, startPointX + i*xScale, startPointY + yLength, mBackColorPaint);
        }
    }
    /**
     * 绘制y轴，以及x轴的刻度值
     * @param canvas
     */
    private void drawYAxisAndXScaleValue(Canvas canvas){
        // Draws a vertical line at the left edge of every column, with the column's label centred
        // in it; the first label starts at the column middle instead.
        for(int i=0;i<xValue.length;i++){
            canvas.drawLine(startPointX + i*xScale, startPointY, startPointX + i*xScale, startPointY + yLength, mScaleLinePaint);
            mScaleValuePaint.getTextBounds(xLabel[i],0,xLabel[i].length(),bounds);
            if(i==0)
                canvas.drawText(xLabel[i], startPointX + xScale / 2f, startPointY + yLength + bounds.height() + yScale/15f, mScaleValuePaint);
            else
                canvas.drawText(xLabel[i], startPointX + xScale / 2f + i * xScale - bounds.width()/2, startPointY + yLength + bounds.height() + yScale/15f, mScaleValuePaint);
        }
        // The closing line sits at the right edge of the last column.
        canvas.drawLine(startPointX + xValue.length*xScale, startPointY, startPointX + xValue.length*xScale, startPointY + yLength, mScaleLinePaint);
    }

    /**
     * 绘制x轴，以及y轴的刻度值
     * @param canvas
     */
    private void drawXAxisAndYScaleValue(Canvas canvas){
        // Rows run top-down, so labels are read in reverse and the highest value sits on the first
        // row.
        for(int i=0;i<yLabel.length;i++){
            if(i < yLabel.length){
                mScaleValuePaint.getTextBounds(yLabel[yLabel.length - 1 - i],0,yLabel[yLabel.length - 1 - i].length(),bounds);
                // Labels sit just inside the left edge of the plot, and the row line starts just
                // past the label text so the two do not overlap.
                canvas.drawText(yLabel[yLabel.length - 1 - i], startPointX + xScale / 15f, startPointY + (i + 0.5f) * yScale + bounds.height() / 2,mScaleValuePaint);
                canvas.drawLine(startPointX + bounds.width() + xScale *2/15f , startPointY + (i + 0.5f) * yScale, startPointX + xLength , startPointY + (i + 0.5f) * yScale, mScaleLinePaint);
            }else
                canvas.drawLine(startPointX, startPointY + (i + 0.5f) * yScale, startPointX + xLength , startPointY + (i + 0.5f) * yScale, mScaleLinePaint);
        }
    }

    /**
     * 绘制坐标轴的标题
     * @param canvas
     */
    private void drawTitle(Canvas canvas){
        // The title is centred at the bottom of the seventh row, with a short dash to its left at
        // about half text height.
        mDataLinePaint.getTextBounds(title,0,title.length(),bounds);
        canvas.drawText(title, (getWidth() - bounds.width()) / 2, startPointY + yLength + yScale, mDataLinePaint);
        canvas.drawLine((getWidth() - bounds.width()) / 2 - xScale/20f, startPointY + yLength + yScale - bounds.height() / 2 + textSize / 4f, (getWidth() - bounds.width()) / 2 - xScale/2f , startPointY + yLength + yScale - bounds.height() / 2 + textSize / 4f, mDataLinePaint);
    }

    /**
     * 绘制数据线
     * @param canvas
     */
    private void drawDataLines(Canvas canvas){

        // Points are recomputed on each draw, so they follow the current scales and data.
        getDataCoords();
        // Joins every pair of neighbours, zero readings included, shifted half a column right so
        // the line runs through the column centres.
        for(int i=0;i<xValue.length-1;i++){
            mDataLinePaint.setColor(Color.parseColor("#ff5400"));

            canvas.drawLine(mData[i][0] + xScale/2f, mData[i][1], mData[i + 1][0] + xScale/2f, mData[i + 1][1], mDataLinePaint);
        }

    }

    /**
     * 绘制数据点
     * @param canvas
     */
    private void drawDataPoints(Canvas canvas){

        // Draws an orange disc of radius xScale/5 at the selected column centre, with a white disc
        // of half that radius on top, and then sets the paint back to orange.
        if(isClick && clickIndex >= 0) {
            mDataLinePaint.setColor(Color.parseColor("#ff5400"));
            canvas.drawCircle(mData[clickIndex][0] + xScale / 2f, mData[clickIndex][1] , xScale / 5f , mDataLinePaint);
            mDataLinePaint.setColor(Color.WHITE);
            canvas.drawCircle(mData[clickIndex][0] + xScale / 2f , mData[clickIndex][1] , xScale / 10f , mDataLinePaint);
            mDataLinePaint.setColor(Color.parseColor("#ff5400"));
        }
    }

    /**
     * 点击事件
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击时的点的坐标
        float clickX = event.getX();
        // Only the touch x is used. A column matches when its left edge lies within xScale of the
        // touch, and the first match wins. With xScale 40 and startPointX 20, a touch at x 150
        // matches column 3 at 140 before column 4 at 180.
        for(int i=0;i<xValue.length;i++){
            // On a hit the event is consumed, so later events of the same gesture also arrive
            // here.
            if(Math.abs(clickX - mData[i][0]) < xScale) {
                isClick = true;
                clickIndex = i;
                invalidate();
                showDetails(i);
                return true;
            }
            // Every column that fails to match clears the selection and popup. A touch that
            // matches nothing therefore leaves nothing selected, and the event falls through to
            // View.
            hideDetails();
            clickIndex = -1;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示详情
     * @param index
     */
    private void showDetails(int index){
        // Only one popup shows at a time: an earlier one is dismissed first.
        if(mPopWin != null)
            mPopWin.dismiss();
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shape_pop_bg);
        ((GradientDrawable)textView.getBackground()).setColor(Color.parseColor("#ff5400"));
        textView.setPadding(20,0,20,0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(xValue[index] + "bpm");
        mPopWin = new PopupWindow(textView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.setFocusable(false);

        // showAsDropDown anchors the popup under the view's bottom-left corner, and dx moves it to
        // half a column left of the column's left edge.
        int dx = (int)(mData[index][0] - 0.5 * xScale);
        // dy lifts the popup by the distance from the point to the view's bottom plus three
        // quarters of a row. A height of 700, a point y of 450 and a yScale of 100 give dy = -(250
        // + 75) = -325.
        int dy = -(int)(this.getHeight() - mData[index][1] + 0.75f*yScale);
        mPopWin.showAsDropDown(this,dx,dy);
        mPopWin.update();
    }

    /**
     * 取消显示详情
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
        // The height is split into seven rows: a half-row margin, 5.5 rows of grid, and one row
        // for the title.
        yScale = yValidSpace / (yLabel.length + 2f);
        // One spare column is left for margins. For example, 31 readings on a 1280 px content
        // width give xScale = 40.
        xScale = xValidSpace / (xValue.length + 1f);

        // The left margin is half a column, which is 20 px in that example.
        startPointX = xScale / 2f;
        startPointY = yScale / 2f;

        // Row lines span one column more than the data from startPointX, so they end half a column
        // past the content width.
        xLength = (xValue.length + 1f) * xScale;
        yLength = (yLabel.length + 0.5f) * yScale;

        float mScaleStrokeWidth = xScale/50f;
        // Sizes follow the column width. With xScale 40, labels are 20 px, the title is 30 px and
        // data strokes are about 2.7 px.
        textSize = xScale/2f;
        float mDataStrokeWidth = xScale/15f;

        mBackColorPaint.setColor(299818600);

        mScaleLinePaint.setStrokeWidth(mScaleStrokeWidth);
        mScaleLinePaint.setColor(Color.WHITE);

        mScaleValuePaint.setColor(Color.WHITE);
        mScaleValuePaint.setTextSize(textSize);

        mDataLinePaint.setStrokeWidth(mDataStrokeWidth);
        mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mDataLinePaint.setTextSize(1.5f * textSize);
    }

    /**
     * 坐标转换为身体检测值对应的坐标
     */
    private void getDataCoords(){
        float startX = startPointX;
        // startY is the lowest label row, which stands for yLabel[0]; with the default five labels
        // it lies 4.5 rows below startPointY.
        float startY = startPointY + yLength - yScale;

        for(int i=0;i<xValue.length;i++){
            mData[i][0] = startX + i * xScale;
            float ymin = Float.parseFloat(yLabel[0]);
            float ymax = Float.parseFloat(yLabel[1]);
            // With 70 and 90, one row is 20 bpm, so a reading of 110 lies two rows up, on the row
            // labelled 110.
            mData[i][1] = startY - yScale * (xValue[i] - ymin) / (ymax - ymin);
            // Readings below the lowest label are scaled between the bottom of the grid and that
            // row, so 35 sits half a row below the 70 row.
            if(xValue[i] < ymin)
                mData[i][1] = startY + yScale - yScale * xValue[i] / ymin;
        }
    }

    public void setxLabel(String[] xLabel) {
        this.xLabel = xLabel;
    }

    /**
     * The new labels need at least two numeric, evenly spaced, ascending entries. The row count
     * follows their length only once initParams runs again.
     */
    public void setYLabel(String[] yLabel) {
        this.yLabel = yLabel;
    }

    /**
     * The array is kept by reference. Call fresh afterwards so the scales follow its length.
     */
    public void setxValue(int[] xValue) {
        this.xValue = xValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears the selection and popup, recomputes the scales, and schedules a redraw.
     * postInvalidate allows this to be called from a non-UI thread.
     */
    public void fresh(){
        isClick = false;
        hideDetails();
        initParams();
        postInvalidate();
    }


}
