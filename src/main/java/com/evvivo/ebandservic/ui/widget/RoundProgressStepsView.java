/*
 * Draws a circular step counter inside the view: a white ring, a green arc whose sweep is progress
 * as a share of Max, the step count, a target line and an icon. onMeasure derives the centre,
 * radius and stroke width from the padded size, and onDraw uses them on every frame. setProgress
 * sets the displayed count at once and starts a background thread that raises progress from 0 and
 * posts a redraw after each step, so the arc animates while the number does not.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvivo.ebandservic.R;

/**
 * @projectName: 步数圆形显示
 * @description: 显示进度
 */

public class RoundProgressStepsView extends View {
    private Paint mPaint;
    private Paint mPaint2;

    private int mXCenter;
    private int mYCenter;
    private float mRingRadius;
    private int Max = 0;
    private Bitmap bitmap;
    private Matrix matrix;
    private float bitmapWidth;
    private float bitmapHeight;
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
    /**
     * Field initializers run after the View constructor has returned, so getResources is already
     * usable here; both sizes can be replaced later through the setters.
     */
    private float tvStepSize = getResources().getDimension(R.dimen.font1);
    private float tvGoalSize = getResources().getDimension(R.dimen.font2);


    public RoundProgressStepsView(Context context) {
        super(context);
        init();
    }

    public RoundProgressStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressStepsView(Context context, AttributeSet attrs, int defStyle) {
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
        // Integer division: a height of 100 gives a stroke width of 3, not 3.125.
        mPaint.setStrokeWidth(height / 32);
        // The radius is height / RingRadius, with RingRadius fixed at 2, less the offset of the
        // centre, so the ring and its stroke stay inside the view. For example, a height of 320
        // gives a radius of 150, a stroke width of 10 and a centre y of 160.
        mRingRadius = height / RingRadius - height / 32;
        mYCenter = (int) mRingRadius + height / 32;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(getResources().getColor(R.color.white));
        //画白色圆环
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);

        //设置画笔颜色
        mPaint.setColor(getResources().getColor(R.color.dark_green));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The oval bounding the arc is the square around the ring's circle, so the arc lies
        // exactly on the white ring.
        RectF oval = new RectF(mXCenter - mRingRadius, mYCenter - mRingRadius, mXCenter + mRingRadius, mYCenter + mRingRadius);
        if (Max > 0) {
            // The sweep uses integer arithmetic, so progress 30 with Max 100 gives 10800 / 100 =
            // 108 degrees, starting at the top of the ring (-90) and running clockwise; the Max
            // check skips the arc, and any division by zero, until a target is set.
            canvas.drawArc(oval, -90, progress * 360 / Max, false, mPaint);  //根据进度画圆弧
        }
        //设置步数的大小
        mPaint2.setTextSize(tvStepSize);
        //计算字符串的长度，以方便写入canvas
        float stepsWidth = mPaint2.measureText(data1);
        //画步数
        canvas.drawText(data1, mXCenter - stepsWidth / 2, mYCenter+mRingRadius*0.2f, mPaint2);
        // Rebuilt from the string resource and Max on every draw, so the target line follows the
        // latest setMax after the next redraw.
        data2= getResources().getString(R.string.target)+": "+Max;
        mPaint2.setTextSize(tvGoalSize);
        // The text lines and the icon are each centred horizontally by subtracting half their
        // width from the centre x; for a radius of 150 the step baseline sits 30 px below the
        // centre, the target baseline 90 px below and the icon's top edge 90 px above.
        float targetWidth = mPaint2.measureText(data2);
        //画目标值
        canvas.drawText(data2, mXCenter - targetWidth / 2, mYCenter+mRingRadius*0.6f, mPaint2);
        //退至初始状态
        matrix.reset();
        //把图片移到指定位置
        matrix.postTranslate(mXCenter - bitmapWidth / 2, mYCenter - mRingRadius*0.6f);
        //在画布上画图
        canvas.drawBitmap(bitmap, matrix, mPaint2);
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
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.targets_img);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        //得到对象
        matrix = new Matrix();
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
        //设置步数
        this.data1 = String.valueOf(value);
        //实现滑动效果
        progressThread = new Thread(new Runnable() {
            public void run() {
                // Each new thread restarts at 0, so every call replays the whole sweep rather than
                // continuing from the previous value.
                progress = 0;
                // Progress climbs in steps of 10 and stops at the first value not below the
                // target, so a value of 25 ends at 30; a value of 1000 takes 100 iterations of at
                // least 3 ms each.
                while (value > progress && progressThread == Thread.currentThread()) {
                    progress += 10;
                    try {
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // This runs off the UI thread, so the redraw is posted; onDraw then runs on
                    // the UI thread and reads the volatile progress.
                    postInvalidate();
                }
            }
        });
        progressThread.start();
    }
}
