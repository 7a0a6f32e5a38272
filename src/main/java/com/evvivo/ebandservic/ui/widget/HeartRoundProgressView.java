/*
 * A custom view that draws a stroked ring with a progress arc, a centred value text, a unit label
 * and a heart bitmap, and animates the arc and the heart from background threads. onMeasure
 * derives the height from the width, and onDraw recomputes the centre, radius and stroke widths
 * from the current width on every frame. startAnim and startHeartAnim each start a loop thread
 * that changes volatile fields and calls postInvalidate. stopAnim zeroes progress, clears
 * HeartAnim and the thread references so both loops leave. The setters only store values and do
 * not redraw, so new text appears on the next draw.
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
import com.vise.baseble.util.LogUtil;

public class HeartRoundProgressView extends View {


    private Paint mPaint, mPaint2;
    private int mXCenter;
    private int mYCenter;
    private float mRingRadius;//大圆半径

    /**
     * While Max is 0 or less, onDraw skips the progress arc entirely, which also avoids dividing
     * by zero.
     */
    private int Max = 0;
    volatile int progress = 0;
    private String data1 = "00";
    private String data2 = "bpm";

    /**
     * A divisor, not a radius: the ring radius is half the width divided by this value.
     */
    private float RingRadius = 1.6f;
    float HeartScale = 0.7f;
    volatile boolean HeartAnim = true;
    /**
     * The threads of the latest startAnim and startHeartAnim; an older loop ends once it is
     * replaced, and stopAnim clears both.
     */
    private volatile Thread animThread, heartThread;
    private int type;

    private Matrix matrix;
    private Bitmap bitmap;
    private float bitmapWidth, bitmapHeight;

    public HeartRoundProgressView(Context context) {
        super(context);
        init();
    }

    public HeartRoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeartRoundProgressView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);//所指定的布局的宽度
        // The diameter onDraw uses: with RingRadius 1.6, width 400 yields (int) (400/2/1.6) << 1
        // = 250.
        int height = (int) (width / 2 / RingRadius) << 1;//通过位运算（<<）构造直径
        // The extra 20 px is a 10 px margin above and below the ring, matching the +10 offset
        // onDraw gives mYCenter.
        setMeasuredDimension(widthMeasureSpec, height + 20);//最后将所计算的宽高传入此方法

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mXCenter = getWidth() / 2;//获取圆心x坐标
        mPaint.setStrokeWidth(getWidth() * 0.0185f);//画笔宽度随控件宽度变化
        mPaint2.setStrokeWidth(getWidth() * 0.0046f);//画笔宽度随控件宽度变化

        mRingRadius = mXCenter / RingRadius;//圆环的半径

        // Shifting the centre down by 10 keeps the top of the stroke inside the margin that
        // onMeasure adds.
        mYCenter = (int) mRingRadius + 10;

        //画大圆
        mPaint.setColor(getResources().getColor(R.color.white));//p的颜色
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);


        mPaint.setColor(getResources().getColor(R.color.dark_green));//p的颜色
        mPaint.setStrokeCap(Paint.Cap.ROUND); //设置圆角
        //画进度弧形
        RectF oval = new RectF(mXCenter - mRingRadius, mYCenter - mRingRadius, mXCenter + mRingRadius, mYCenter + mRingRadius);//用于定义的圆弧的形状和大小的界限
        if (Max > 0) {
            // Integer arithmetic in degrees, starting at the top (-90). With progress 50 and Max
            // 100, the sweep is 50*360/100 = 180, a half circle drawn clockwise.
            canvas.drawArc(oval, -90, progress * 360 / Max, false, mPaint);

        }

        mPaint2.setTextSize(getResources().getDimension(R.dimen.font3));
        float textWidth = mPaint2.measureText(data1);
        canvas.drawText(data1, mXCenter - textWidth / 2, mYCenter + mRingRadius * 0.2f, mPaint2);

        // For type 1 or 2 the unit is forced here on every draw, overriding setData2. Any other
        // type keeps whatever data2 holds.
        if (type == 1) {
            data2 = "BPM";
        } else if (type == 2) {
            data2 = "mmHg";
        }
        mPaint2.setTextSize(getResources().getDimension(R.dimen.font4));
        textWidth = mPaint2.measureText(data2);
        canvas.drawText(data2, mXCenter - textWidth / 2, mYCenter + mRingRadius * 0.5f, mPaint2);

        matrix.reset();
        matrix.postScale(HeartScale, HeartScale);
        // Scaling comes first, so the translation uses scaled sizes. The bitmap is centred
        // horizontally, and its top edge sits 0.6 radius above the ring centre.
        matrix.postTranslate(mXCenter - bitmapWidth * HeartScale / 2, mYCenter - mRingRadius * 0.6f);
        canvas.drawBitmap(bitmap, matrix, mPaint2);


    }

    private void init() {
        mPaint = new Paint();//实例化mPaint画笔
        mPaint.setAntiAlias(true);//设置为 无锯齿 抗锯齿
        mPaint.setColor(Color.rgb(0, 145, 137));//p的颜色
        mPaint.setStyle(Paint.Style.STROKE);//设置为圆环

        mPaint2 = new Paint();//实例化mPaint2画笔
        mPaint2.setAntiAlias(true);//设置为 无锯齿抗锯齿
        mPaint2.setColor(Color.WHITE);//p的颜色
        mPaint2.setStyle(Paint.Style.FILL);//设置为填充

        // The heart bitmap is decoded once, and onDraw reuses it along with one reused Matrix.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_anmin_img);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        matrix = new Matrix();

    }

    public void setMax(int max) {
        this.Max = max;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData1(String data) {
        this.data1 = data;
    }

    public void setData2(String data) {
        this.data2 = data;
    }

    /**
     * The loop runs on a background thread and cycles progress from 1 up to 100, restarting at 1,
     * one step every 40 ms. It ends when progress becomes 0 or less, as stopAnim sets it, or when
     * a later call replaces its thread.
     */
    public void startAnim() {
        Max = 100;
        progress = 1;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop leaves when stopAnim zeroes progress or when animThread no longer
                // refers to this thread.
                while (progress > 0 && animThread == Thread.currentThread()) {
                    progress++;
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                    // Progress can reach 100 and be drawn as a full ring before it resets to 1, so
                    // one lap takes 99 steps of 40 ms, about 4 s.
                    if (progress == 100) {
                        progress = 1;
                    }
                }

            }
        });
        // The field is set before start, so the new thread's first loop check finds itself and
        // passes.
        animThread = thread;
        thread.start();
    }

    public void stopAnim() {
        progress = 0;
        HeartAnim = false;
        animThread = heartThread = null;
        // Restores the resting heart size so the next draw shows the heart unscaled by the pulse.
        HeartScale = 0.7f;

    }


    /**
     * Each call starts a new thread, which ends the one before. The scale alternates roughly
     * between 0.7 and 0.8 every 300 ms until HeartAnim is cleared.
     */
    public void startHeartAnim() {

        HeartAnim = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (HeartAnim && heartThread == Thread.currentThread()) {
                    // Adds 0.1 while below 0.8 and subtracts 0.1 otherwise, so starting from 0.7
                    // the scale alternates between about 0.8 and 0.7.
                    if (HeartScale < 0.8f) {
                        HeartScale = HeartScale + 0.1f;
                    } else {
                        HeartScale = HeartScale - 0.1f;
                        LogUtil.log("3");
                    }
                    LogUtil.log("HeartScale", String.valueOf(HeartScale));
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();

                }

            }
        });
        // Replacing the reference makes any earlier heart loop fail its check on its next pass and
        // end.
        heartThread = thread;
        thread.start();
    }


}
