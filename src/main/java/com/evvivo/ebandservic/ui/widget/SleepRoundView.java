/*
 * Draws a 24-hour sleep dial: two coloured rings with hour ticks and even-hour labels, an inner
 * ring of coloured arcs for sleep records, and a filled centre disc with an image and a total-time
 * string. setSleepData stores the records and the text. sortSleepData splits the records by type,
 * and addRadians merges consecutive 10-minute records into Radian arcs. onDraw paints the rings,
 * calls drawSleepData for the arcs, then paints the disc. All angles come from getStartRadian,
 * which puts midnight at the top and noon at the bottom, at 15 degrees per hour and 2.5 per 10
 * minutes.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvivo.ebandservic.R;
import com.vise.baseble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepRoundView extends View {
    public SleepRoundView(Context context) {
        super(context);
        init();
    }

    public SleepRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SleepRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * mPaint is restyled and recoloured throughout onDraw; mPaint1 is the white fill used for the
     * labels, the image and the centre text.
     */
    private Paint mPaint, mPaint1;
    private int mXCenter, mYCenter;
    /**
     * Reused by every drawing step; the value left after the centre disc is what positions the
     * image and the time text.
     */
    private float mRingRadius;
    private Bitmap bitmap;
    private float bitmapWidth, bitmapHeight;
    private Matrix matrix;
    /**
     * Records passed to setSleepData; its size also sets the length of the trailing arc in
     * drawSleepData.
     */
    private List<SleepData> SleepDataList = new ArrayList<>();
    private List<SleepData> LightSleepDataList = new ArrayList<>();
    private List<SleepData> DeepSleepList = new ArrayList<>();
    private List<SleepData> WakeSleepList = new ArrayList<>();
    /**
     * Arcs built by addRadians and drawn on every onDraw; rebuilt only when setSleepData is
     * called.
     */
    private List<Radian> RadianList = new ArrayList<>();
    private String SleepTimeCount="0h0min";
    private int SleepCount;
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.rgb(0,145,137));
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);
        mPaint1.setColor(Color.WHITE);
        mPaint1.setStyle(Paint.Style.FILL);

        // Decoded once; its width is used to centre the scaled image in onDraw.
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sleeps_img);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mXCenter = getWidth() / 2;
        // The centre disc below leaves mPaint filling, so the rings start from stroke again.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getWidth()*0.045f);
        // With a width of 480, mXCenter is 240, the outer ring radius is 150 and mYCenter is 150 +
        // 12 = 162, so the outer stroke nearly reaches the top edge.
        mRingRadius = mXCenter / 1.6f;
        mYCenter = (int) mRingRadius + (int) (getWidth()*0.025f);
        mPaint.setColor(Color.rgb(72,156,192));
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);

        mPaint.setColor(Color.rgb(91,125,143));
        mPaint.setStrokeWidth(getWidth()*0.031f);
        mRingRadius = mXCenter / 1.81f;
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(1);
        int rulerLength = (int) (getWidth()*0.027f);
        canvas.save();
        canvas.translate(mXCenter, mYCenter);
        mPaint1.setTextSize(getWidth()*0.0208f);
        // Each pass draws one tick at the top and then turns the canvas 15 degrees clockwise, so
        // 24 passes cover the circle, with tick i at hour i and hour 0 at the top.
        for (int i = 0; i < 24; i++) {
            if (i %2 == 0) {
                // Even hours get a label instead of a visible tick, so their tick is drawn
                // transparent.
                mPaint.setColor(Color.TRANSPARENT);
                // (i / 2) == 0 holds only for i = 0, which is labelled 24.
                String text = ((i / 2) == 0) ? 24 + "" : i + "";
                Rect textBound = new Rect();
                mPaint1.getTextBounds(text, 0, text.length(),
                        textBound);
                canvas.save();
                // Moves down by the text height so the label sits just inside the outer end of the
                // tick.
                canvas.translate(0, -mXCenter / 1.6f - getWidth()*0.0185f + (textBound.bottom - textBound.top));
                // Cancels the i * 15 degrees already applied by the loop, so each label stays
                // upright.
                canvas.rotate(i * (-15));
                canvas.drawText(text, -(textBound.right - textBound.left) / 2,
                       textBound.bottom, mPaint1);
                canvas.restore();
            } else {
                mPaint.setColor(Color.WHITE);
            }
            canvas.drawLine(0, -mXCenter / 1.6f - getWidth()*0.0185f, 0, -mXCenter / 1.6f - getWidth()*0.0185f+ rulerLength, mPaint);
            canvas.rotate(15f);
        }
        canvas.restore();
        canvas.save();
        canvas.translate(0, 0);
        // Relies on mXCenter and mYCenter set above, and must run before the centre disc so that
        // the disc is drawn on top.
        drawSleepData(canvas);
        mPaint.setColor(Color.rgb(42,171,226));
        mPaint.setStyle(Paint.Style.FILL);
        mRingRadius = mXCenter / 2.31f;
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);

        matrix.reset();
        matrix.postScale(0.7f, 0.7f);
        // Scales the image to 70% and centres it horizontally, with its top half a disc radius
        // above the centre.
        matrix.postTranslate(mXCenter - ((bitmapWidth * 0.7f) / 2), mYCenter - mRingRadius * 0.5f);
        canvas.drawBitmap(bitmap, matrix, mPaint1);

        mPaint1.setTextSize(getResources().getDimension(R.dimen.font4));
        float textWidth = mPaint1.measureText(SleepTimeCount);
        // The time string sits below the image, centred on its measured width.
        canvas.drawText(SleepTimeCount, mXCenter - textWidth / 2, mYCenter + mRingRadius * 0.4f, mPaint1);
        canvas.restore();
    }

    /**
     * Draws the record arcs on a ring of radius mXCenter / 2.1 inside the two outer rings, then
     * draws one more arc from just after the last record across the slots the records don't fill.
     */
    private void drawSleepData(Canvas canvas) {
        mPaint.setStrokeWidth(getWidth()*0.045f);
        mPaint.setColor(Color.rgb(81,142,167));
        mRingRadius = mXCenter / 2.1f;
        RectF oval = new RectF(mXCenter - mRingRadius, mYCenter - mRingRadius, mXCenter + mRingRadius, mYCenter + mRingRadius);

        for (int i = 0; i < RadianList.size(); i++) {
            // Colour follows the record type: 19 and 20 each get their own colour, while 17 and 18
            // share the base colour.
            if (RadianList.get(i).getType() == 19) {
                mPaint.setColor(Color.rgb(149,211,237));
            } else if (RadianList.get(i).getType() == 20) {
                mPaint.setColor(Color.rgb(46,173,224));
            } else if (RadianList.get(i).getType() == 17 || RadianList.get(i).getType() == 18) {
                mPaint.setColor(Color.rgb(81,142,167));
            }
            canvas.drawArc(oval,
                    RadianList.get(i).getStartRadian(), //起始位置
                    RadianList.get(i).getRadian(), //扫过的角度
                    false, mPaint);
        }
        mPaint.setColor(Color.rgb(81,142,167));
        float startRadian = 0;
        if(SleepDataList.size() > 0){
            // Starts one 10-minute slot (2.5 degrees) after the last record's time; with no
            // records the arc starts at 0 degrees, the 6:00 position.
            startRadian = this.getStartRadian(SleepDataList.get( SleepDataList.size()-1).getH(),SleepDataList.get( SleepDataList.size()-1).getMin())+2.5f;
        }else {
            startRadian=0;
        }
        // The sweep is 2.5 degrees for each of the 144 slots not covered by a record, computed in
        // integer arithmetic, plus 2 degrees and a start 1 degree earlier to overlap the
        // neighbouring arcs; 100 records give 44 * 360 / 144 = 110, so a sweep of 112.
        canvas.drawArc(oval,
                startRadian - 1, //起始位置
                2.0f + ((144 - SleepDataList.size()) * 360/144), //扫过的角度
                false, mPaint);
    }

    /**
     * Maps a clock time to a drawArc angle in degrees, where 0 is the 3 o'clock position and
     * angles grow clockwise: 18:00 gives -180 (left), 24:00 gives -90 (top), 6:00 gives 0 and
     * 12:00 gives 90 (bottom). Each branch is the same 15-degrees-per-hour scale shifted to its
     * quarter of the day.
     */
    private float getStartRadian(int h, int minute) {
        float startRadian = 0;
        if (h >= 18 && h <= 24) {//18-24
            if (minute > 0) {
                // minute / 10 is integer division, so minutes round down to a 10-minute slot. For
                // example, 22:35 gives 4*15 - 180 + 3*2.5 = -112.5.
                startRadian = (h - 18) * 15 - 180 + (minute / 10) * 2.5f;
            } else {
                startRadian = (h - 18) * 15 - 180;
            }

        } else if (h > 0 && h < 6) {//0-6
            // For example, 1:20 gives -75 + 2 * 2.5 = -70.
            if (minute > 0) {
                startRadian = -(6 - h) * 15 + (minute / 10) * 2.5f;
            } else {
                startRadian = -(6 - h) * 15;
            }

        } else if (h > 12 && h < 18) {//12-18
            if (minute > 0) {
                startRadian = 180 - (18 - h) * 15 + (minute / 10) * 2.5f;
            } else {
                startRadian = 180 - (18 - h) * 15;
            }

        } else if (h >= 6 && h <= 12) {//6-12
            if (minute > 0) {
                startRadian = 90 - (12 - h) * 15 + (minute / 10) * 2.5f;
            } else {
                startRadian = 90 - (12 - h) * 15;
            }
        }
        return startRadian;
    }

    /**
     * Sorts the records into the three type lists and adds arcs for each. The lists and RadianList
     * are emptied first, so each call shows only the records it was given.
     */
    private void sortSleepData() {
        LightSleepDataList.clear();
        DeepSleepList.clear();
        WakeSleepList.clear();
        RadianList.clear();
        // Records of any other type go into no list and are not drawn.
        for (int i = 0; i < SleepDataList.size(); i++) {
            if (SleepDataList.get(i).getType() == 19) {//浅睡
                LightSleepDataList.add(SleepDataList.get(i));
            } else if (SleepDataList.get(i).getType() == 20) {//深睡
                DeepSleepList.add(SleepDataList.get(i));
            } else if (SleepDataList.get(i).getType() == 17 || SleepDataList.get(i).getType() == 18) {//清醒
                WakeSleepList.add(SleepDataList.get(i));
            }
        }
        // Wake arcs are added last, so they are drawn over light and deep arcs wherever they
        // overlap.
        addRadians(LightSleepDataList);
        addRadians(DeepSleepList);
        addRadians(WakeSleepList);
        invalidate();
    }

    /**
     * Walks a list of one type in order and turns each run of consecutive 10-minute records into
     * one Radian. index counts how far the run has grown past its first record, so the arc starts
     * at record i - index and sweeps (index + 1) * 2.5 degrees. It relies on the records being in
     * time order.
     */
    private void addRadians(List<SleepData> SleepList) {
        int index = 0;
        for (int i = 0; i < SleepList.size(); i++) {
            float startRadian, radian;
            LogUtil.log("...." + SleepList.get(i).getTime());
            // The last record always closes the current run, and the break ends the loop.
            if (i == SleepList.size() - 1) {
                LogUtil.log("index....." + index + "i..." + i);
                startRadian = this.getStartRadian(SleepList.get(i - index).getH(), SleepList.get(i - index).getMin());
                radian = (index + 1) * 2.5f;
                LogUtil.log("startRadian:" + startRadian + "radian:" + radian);
                RadianList.add(new Radian(startRadian, radian, SleepList.get(i).getType()));
                break;
            } else {
                // A step from 2450 to 100 continues the run across midnight.
                if (SleepList.get(i).getTime() == 2450 && SleepList.get(i + 1).getTime() == 100) {
                    index += 1;
                    LogUtil.log("index.." + index);
                } else if (SleepList.get(i + 1).getTime() - SleepList.get(i).getTime() == 50 && SleepList.get(i + 1).getH() == SleepList.get(i).getH()) {
                    LogUtil.log("index....." + index + "i..." + i);

                    startRadian = this.getStartRadian(SleepList.get(i - index).getH(), SleepList.get(i - index).getMin());
                    radian = (index + 1) * 2.5f;
                    LogUtil.log("startRadian:" + startRadian + "radian:" + radian);
                    RadianList.add(new Radian(startRadian, radian, SleepList.get(i).getType()));
                    index = 0;
                } else {
                    // Example: 2230, 2240, 2250, 2300, 2330 grows index to 3; the 30-minute gap
                    // then closes an arc starting at -112.5 and sweeping 10 degrees, and 2330
                    // becomes its own 2.5-degree arc.
                    if (SleepList.get(i + 1).getTime() - SleepList.get(i).getTime() == 10 || SleepList.get(i + 1).getTime() - SleepList.get(i).getTime() == 50) {
                        index += 1;
                        LogUtil.log("index.." + index);
                    } else {
                        LogUtil.log("index....." + index + "i..." + i);

                        startRadian = this.getStartRadian(SleepList.get(i - index).getH(), SleepList.get(i - index).getMin());
                        radian = (index + 1) * 2.5f;
                        LogUtil.log("startRadian:" + startRadian + "radian:" + radian);
                        RadianList.add(new Radian(startRadian, radian, SleepList.get(i).getType()));
                        index = 0;

                    }
                }
            }
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and the list must not be null; the string is
     * drawn as given in the centre disc.
     */
    public void setSleepData(List<SleepData> mSleepData, String SleepCount) {
        this.SleepDataList = mSleepData;
        this.SleepTimeCount=SleepCount;
        sortSleepData();
    }

    /**
     * One arc: its start angle and sweep in degrees, as drawArc takes them, plus the record type
     * that picks its colour.
     */
    public class Radian {
        float startRadian;
        float radian;
        int type;

        public Radian(float startRadian, float radian, int type) {
            this.startRadian = startRadian;
            this.radian = radian;
            this.type = type;
        }


        public float getStartRadian() {
            return startRadian;
        }

        public void setStartRadian(float startRadian) {
            this.startRadian = startRadian;
        }

        public float getRadian() {
            return radian;
        }

        public void setRadian(float radian) {
            this.radian = radian;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One 10-minute sleep record; h and min must agree with time, since addRadians compares time
     * while getStartRadian uses h and min.
     */
    public static class SleepData {
        private int time;//(h*100+min)
        private int h;
        private int min;
        private int type;//17、18==清醒，19==浅睡，20==深睡

        public SleepData(int time, int h, int min, int type) {
            this.time = time;
            this.h = h;
            this.min = min;
            this.type = type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
