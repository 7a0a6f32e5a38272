/*
 * Draws a circular progress widget: a white ring, a green arc whose sweep is progress as a share
 * of Max, the value text near the centre and a target line below it. onMeasure fixes the geometry
 * from the padded size. setProgress shows the value at once and animates the arc from 0 on a
 * background thread that posts a redraw after each step.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvivo.ebandservic.R;

/**
 * @projectName: 步数圆形显示
 * @description: 显示进度
 */

public class RoundProgressView extends View {
    private Paint mPaint;
    private Paint mPaint2;

    private int mXCenter;
    private int mYCenter;
    private float mRingRadius;
    private int Max = 0;

    /**
     * The progress of the round progress bar
     */
    volatile int progress = 0;
    /**
     * The thread animating the latest setProgress; an older one stops once it is replaced.
     */
    private volatile Thread progressThread;
    /*
    显示的数据
     */
    private String data1 = "0";
    private String data2 = "目标:";
    /*
    控制圆环的半径
     */
    private float RingRadius = 2.0F;
    private float tvStepSize = getResources().getDimension(R.dimen.font1);
    private float tvGoalSize = getResources().getDimension(R.dimen.font2);


    public RoundProgressView(Context context) {
        super(context);
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int xPadding = getPaddingLeft() + getPaddingRight();
        int yPadding = getPaddingTop() + getPaddingBottom();
        int width = getMeasuredWidth() - xPadding;
        int height = getMeasuredHeight() - yPadding;

        mXCenter = width / 2;
        mPaint.setStrokeWidth(height / 32);
        // A height of 320 gives a radius of 160, a stroke width of 10 and a centre y of 170, so
        // the centre sits height / 32 below the ring's own half height.
        mRingRadius = height / RingRadius;
        mYCenter = (int) mRingRadius + height / 32;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.WHITE);
        //画白色圆环
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);

        //设置画笔颜色
        mPaint.setColor(getResources().getColor(R.color.dark_green));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        RectF oval = new RectF(mXCenter - mRingRadius, mYCenter - mRingRadius, mXCenter + mRingRadius, mYCenter + mRingRadius);
        if (Max > 0) {
            // Integer sweep: progress 50 with Max 200 gives 18000 / 200 = 90 degrees, clockwise
            // from the top; with Max at 0 no arc is drawn.
            canvas.drawArc(oval, -90, progress * 360 / Max, false, mPaint);  //根据进度画圆弧
        }
        //设置步数的大小
        mPaint2.setTextSize(tvStepSize);
        //计算字符串的长度，以方便写入canvas
        float stepsWidth = mPaint2.measureText(data1);
        //画步数
        canvas.drawText(data1, mXCenter - stepsWidth / 2, mYCenter+mRingRadius*0.05f, mPaint2);
        // Rebuilt on each draw from the target string and Max, so the line tracks the latest
        // setMax after the next redraw.
        data2= getResources().getString(R.string.target)+": "+Max;
        mPaint2.setTextSize(tvGoalSize);
        // Both lines are centred by subtracting half their measured width; for a radius of 160 the
        // value baseline is only 8 px (0.05 radius) below the centre and the target baseline 96 px
        // below.
        float targetWidth = mPaint2.measureText(data2);
        //画目标值
        canvas.drawText(data2, mXCenter - targetWidth / 2, mYCenter+mRingRadius*0.6f, mPaint2);

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // antialias 防锯齿
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true); // antialias 防锯齿
        mPaint2.setColor(Color.WHITE);
        mPaint2.setStyle(Paint.Style.FILL);

    }
    /*
        设置步数的文本的大小
         */
    public void setStepTextSize(float StepTextSize) {
        this.tvStepSize = StepTextSize;
    }

    /*
    设置目标步数的文本的大小
     */
    public void setGoalTextSize(float GoalTextSize) {
        this.tvGoalSize = GoalTextSize;
    }
    public void setMax(int max) {
        this.Max = max;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    //使用匿名类
    public void setProgress(final int value) {
        this.data1 = String.valueOf(value);
        progressThread = new Thread(new Runnable() {
            public void run() {
                // Every call starts again from 0, so a new value replays the whole sweep.
                progress = 0;
                // The loop runs while this thread is still the latest one and progress is below
                // value; steps of 10 mean a value of 95 stops at 100.
                while (value > progress && progressThread == Thread.currentThread()) {

                    progress += 10;


                    try {
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Called from the worker thread, so this queues onDraw on the UI thread
                    // instead of drawing directly.
                    postInvalidate();
                }
            }
        });
        progressThread.start();
    }
}
