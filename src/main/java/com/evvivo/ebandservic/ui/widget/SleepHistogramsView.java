/*
 * Draws a stacked sleep bar chart with one rounded bar per entry, built from three minute arrays
 * (deep, light, wake), and shows a popup with hours and minutes for a bar the user touches.
 * setxValue must supply data before the view is measured, because onMeasure calls initParams,
 * which picks column width, stride and clamp from xValue.length. On each draw, getData turns the
 * values into pixel positions in the mData arrays. The bar drawing, the touch hit test and the
 * popup placement all read those same arrays. fresh() recomputes the layout and redraws after new
 * data arrives.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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

public class SleepHistogramsView extends View {

    private Paint mDataLinePaint;       //画笔, 绘制 数据分组数据体
    private Paint mScaleLinePaint;      //画笔, 绘制坐标轴上刻度线
    private Paint mScaleValuePaint;     //画笔, 绘制坐标轴上刻度线对应的刻度值
    private Paint mBackColorPaint;      //画笔, 绘制 间隔颜色
    private PopupWindow mPopWin;        //弹框

    private String[] mDataLineColors = {"#fbbc14", "#fbaa0c", "#fbaa0c", "#fb8505",
            "#ff6b02", "#ff5400", "#ff5400"};  //数据体颜色Hex值

    private String[] xLabel = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
    /**
     * Deep-sleep minutes per column; showDetails splits each value into hours (/60) and minutes
     * (%60).
     */
    private int[] xValue;
    private int[] xValue_light;
    private int[] xValue_wakeup;

    private String[] yLabel = {"70", "90", "110", "130", "150"};
    /**
     * Per column, [0] is the bar's left x and [1] is the top y of the deep segment; the _light and
     * _wakeup arrays hold the cumulative deep+light and deep+light+wake tops at the same x.
     */
    private float[][] mData;
    private float[][] mData_light;
    private float[][] mData_wakeup;

    Rect bounds;

    private String title = "step(k)";

    private float xScale;               //每格的宽度
    private float yScale;               //每格的高度
    private float startPointX;          //原点的x值
    private float startPointY;          //原点的y值
    private float xLength;              //x轴长度
    private float yLength;              //y轴高度
    private float textSize;             //默认刻度值的字体大小

    private boolean isClick;
    private int clickIndex;
    /**
     * Spacing between bars in units of xScale, so bar i starts at startPointX + xScale +
     * i*leftCount*xScale.
     */
    private float leftCount;            //每组的柱子间隔
    /**
     * Cumulative minute values are clamped to this in getData, and the same threshold decides
     * which segment is the visible top in drawDataPoints and showDetails.
     */
    private int yMax;

    public SleepHistogramsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The position arrays are sized from the default 31 labels here; xValue may not be longer,
        // and replacing xLabel later does not resize them.
        mData = new float[xLabel.length][yLabel.length];
        mData_light = new float[xLabel.length][yLabel.length];
        mData_wakeup = new float[xLabel.length][yLabel.length];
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
        initParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDataRect(canvas);
        drawYAxisAndXScaleValue(canvas);
        drawXAxisAndYScaleValue(canvas);
        drawDataPoints(canvas);
    }

    private void drawBackColor(Canvas canvas) {
        // Shades every even column between startPointX+(i-1)*xScale and startPointX+i*xScale, so
        // i=0 fills the band left of the origin.
        for (int i = 0; i <= xValue.length; i++) {
            if (i % 2 == 0) {
                canvas.drawRect(startPointX + (i - 1) * xScale, startPointY, startPointX + i * xScale, startPointY + yLength, mBackColorPaint);
            }
        }
    }

    private void drawYAxisAndXScaleValue(Canvas canvas) {
        for (int i = 0; i < xValue.length; i++) {
            // The left vertical axis is drawn only once, at i=0; the first label is placed over
            // the centre of the first bar.
            if (i == 0) {
                canvas.drawLine(startPointX + i * xScale, startPointY, startPointX + i * xScale, startPointY + yLength, mScaleLinePaint);
                if (xValue.length == 7) {
                    mScaleValuePaint.getTextBounds(xLabel[i], 0, xLabel[i].length(), bounds);
                    canvas.drawText(xLabel[i], startPointX + xScale + xScale / 2 - bounds.width() / 2f, startPointY + yLength + yScale / 1.8f, mScaleValuePaint);
                } else {
                    mScaleValuePaint.getTextBounds(xLabel[i], 0, xLabel[i].length(), bounds);
                    canvas.drawText(xLabel[i], startPointX + xScale + xScale / 2 - bounds.width(), startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
                }
            } else {
                // With more than 12 columns, only even indices are labelled. Indices above 8 shift
                // left by two widths, because the reused bounds still hold the width measured for
                // xLabel[0].
                if (xValue.length > 12) {
                    if (i % 2 == 0) {
                        if (i > 8) {
                            canvas.drawText(xLabel[i], startPointX + xScale / 2 + (i * xScale * leftCount + xScale) - bounds.width() * 2 , startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
                        } else {
                            canvas.drawText(xLabel[i], startPointX + xScale / 2 + (i * xScale * leftCount + xScale) - bounds.width() , startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
                        }
                    }
                } else {
                    // The 7-column layout remeasures each label and centres it under its bar, half
                    // a yScale below the baseline.
                    if (xValue.length == 7) {
                        mScaleValuePaint.getTextBounds(xLabel[i], 0, xLabel[i].length(), bounds);
                        canvas.drawText(xLabel[i], startPointX + xScale / 2 + (i * xScale * leftCount + xScale) - bounds.width() / 2f, startPointY + yLength + yScale / 2, mScaleValuePaint);
                    } else {
                        if (i > 8) {
                            canvas.drawText(xLabel[i], startPointX + xScale / 2 + (i * xScale * leftCount + xScale) - bounds.width() * 2 , startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
                        } else {
                            canvas.drawText(xLabel[i], startPointX + xScale / 2 + (i * xScale * leftCount + xScale) - bounds.width() , startPointY + yLength + bounds.height() + yScale / 15, mScaleValuePaint);
                        }
                    }

                }
            }
        }
    }

    private void drawXAxisAndYScaleValue(Canvas canvas) {
        canvas.drawLine(startPointX, startPointY + yLength, startPointX + xLength, startPointY + yLength, mScaleLinePaint);
    }

    private void drawDataRect(Canvas canvas) {
        getData();
        // Each bar is one xScale wide; for i=0 the offset is zero whatever the multiplier, so
        // leftCount_ only matters for i>0.
        for (int i = 0; i < xValue.length; i++) {
            float leftCount_ = i == 0 ? 1f : leftCount;
            RectF rect = new RectF();
            //绘制数据图形
            rect.left = (int) (startPointX + i * xScale * leftCount_ + xScale);
            rect.top = (int) mData[i][1];
            rect.right = (int) (startPointX + i * xScale * leftCount_ + xScale * 2);
            rect.bottom = (int) (startPointY + yLength);

            mDataLinePaint.setColor(getResources().getColor(R.color.light_green));
            // Overlapping rounded rects are painted from the tallest cumulative top (wake) down to
            // the deep top, so each later, shorter rect covers the lower part of the previous one
            // and leaves a visible band per stage.
            rect.top = (int) mData_wakeup[i][1];
            canvas.drawRoundRect(rect, 30, 30, mDataLinePaint);


            mDataLinePaint.setColor(getResources().getColor(R.color.tittle_color));
            rect.top = (int) mData_light[i][1];
            canvas.drawRoundRect(rect, 30, 30, mDataLinePaint);


            mDataLinePaint.setColor(getResources().getColor(R.color.green));
            rect.top = (int) mData[i][1];
            canvas.drawRoundRect(rect, 30, 30, mDataLinePaint);

            // A square-cornered rect from the midpoint of the deep segment down to the baseline,
            // in the deep colour, squares off the bottom corners while the top keeps its 30 px
            // rounding.
            float left = (startPointX + i * xScale * leftCount_ + xScale);
            float top = mData[i][1] + (startPointY + yLength - mData[i][1]) / 2;
            float right = (startPointX + i * xScale * leftCount_ + xScale * 2);
            float bottom = (startPointY + yLength);
            canvas.drawRect(left, top, right, bottom, mDataLinePaint);
        }
    }

    private void drawDataPoints(Canvas canvas) {
        if (isClick) {
            if (clickIndex < 0) {
                return;
            }
            //绘制数据点
            mDataLinePaint.setColor(getResources().getColor(R.color.light_green));
            float x, y;

            // Picks the top of the highest segment that getData did not zero out: deep if deep
            // alone reached yMax, light if deep+light did, otherwise wake.
            if (xValue[clickIndex] >= yMax) {
                x = mData[clickIndex][0];
                y = mData[clickIndex][1];
            } else {
                if ((xValue[clickIndex] + xValue_light[clickIndex]) >= yMax){
                    x = mData_light[clickIndex][0];
                    y = mData_light[clickIndex][1];
                } else {
                    x = mData_wakeup[clickIndex][0];
                    y = mData_wakeup[clickIndex][1];
                }
            }
            // Outer coloured ring of radius xScale/5 and inner white dot of xScale/10, both
            // centred horizontally on the bar (left edge + xScale/2).
            canvas.drawCircle(x + xScale / 2, y, xScale / 5, mDataLinePaint);
            mDataLinePaint.setColor(Color.WHITE);
            canvas.drawCircle(x + xScale / 2, y, xScale / 10, mDataLinePaint);
            // Sets the paint colour from the palette by column index, wrapping every 7 columns.
            mDataLinePaint.setColor(Color.parseColor(mDataLineColors[clickIndex % mDataLineColors.length]));
        }
    }

    private void drawTitle(Canvas canvas) {
        //x轴的标题
        mDataLinePaint.getTextBounds(title, 0, title.length(), bounds);
        // Centres the title horizontally one yScale below the baseline, with a short line just to
        // its left.
        canvas.drawText(title, (getWidth() - bounds.width()) / 2, startPointY + yLength + yScale, mDataLinePaint);
        //画x轴标题前面一段线
        canvas.drawLine((getWidth() - bounds.width()) / 2 - xScale / 20, startPointY + yLength + yScale - bounds.height() / 2 + textSize / 4, (getWidth() - bounds.width()) / 2 - xScale / 2, startPointY + yLength + yScale - bounds.height() / 2 + textSize / 4, mDataLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // mData[i][0] is the bar's left edge, so a touch within xScale of it matches; e.g. xScale
        // 20 and left 60 accept x from 41 to 79. Every non-matching column before the hit
        // dismisses the popup and clears the selection, and the first match wins.
        for (int i=0; i < xValue.length; i++) {
            if (Math.abs(x - mData[i][0]) < xScale) {
                isClick = true;
                clickIndex = i;
                invalidate();
                showDetails(i);
                // Consuming the event only on a hit lets other touches fall through to View's
                // default handling; the event action is not checked, so moves select bars too.
                return true;
            } else {
                hideDetails();
                clickIndex = -1;
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    private void showDetails(int index) {
        // Only one popup exists at a time: the previous one is dismissed before a new one is
        // built.
        if (mPopWin != null) {
            mPopWin.dismiss();
        }

        TextView contentView = new TextView(getContext());
        contentView.setTextColor(Color.WHITE);
        contentView.setBackgroundResource(R.drawable.shape_pop_bg);
        // The cast requires shape_pop_bg to inflate as a GradientDrawable; its fill is then
        // recoloured to the deep-sleep green.
        GradientDrawable grad = (GradientDrawable)contentView.getBackground();
        grad.setColor(getResources().getColor(R.color.green));
        contentView.setPadding(20, 0, 20, 0);
        contentView.setGravity(Gravity.CENTER);

        // Minutes become " 7H 5M " for 425, since 425/60 = 7 and 425%60 = 5.
        String sleep_light_time = " " + xValue_light[index] / 60 + "H " + (xValue_light[index]) % 60 + "M ";
        String sleep_deep_time = " " + xValue[index] / 60 + "H " + xValue[index] % 60 + "M ";
        String sleep_wakeup_time = " " + xValue_wakeup[index] / 60 + "H " + xValue_wakeup[index] % 60 + "M ";

        contentView.setText(getResources().getString(R.string.deep_sleep)
                + sleep_deep_time
                + getResources().getString(R.string.light_sleep)
                + sleep_light_time
                + getResources().getString(R.string.wake_up)
                + sleep_wakeup_time
        );

        //设置PopupWindow展示的view
        mPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //弹窗不获取焦点
        mPopWin.setFocusable(false);
        //显示弹窗的位置
        float d_x = 0, d_y = 0;
        // Same segment choice as drawDataPoints, so the popup sits above the marked top.
        if (xValue[index] >= yMax) {
            d_x = mData[index][0];
            d_y = mData[index][1];
        } else {
            if ((xValue[index] + xValue_light[index]) >= yMax){
                d_x = mData_light[index][0];
                d_y = mData_light[index][1];
            } else {
                d_x = mData_wakeup[index][0];
                d_y = mData_wakeup[index][1];
            }
        }

        // showAsDropDown places the popup at the view's bottom-left. The negative y offset of
        // (height - d_y) lifts it to the bar top, and a further 0.75*yScale lifts it above the
        // marker; x starts half a column left of the bar.
        mPopWin.showAsDropDown(this, (int)(d_x - 0.5 * xScale), -(int)(this.getHeight() - d_y + 0.75*yScale));
        mPopWin.update();
    }

    /**
     * Dismisses but keeps the reference, so repeated calls are harmless.
     */
    public void hideDetails() {
        if (mPopWin != null) {
            mPopWin.dismiss();
        }
    }

    private void initParams() {
        //图形实际宽度
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The height is split into yLabel.length + 2 rows (7 for five labels). The plot then
        // starts half a row down and spans 5.5 rows, putting the baseline at 6*yScale.
        yScale = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / (yLabel.length + 2f);
        if (xValue.length == 7) {
            yMax = 480;
            // Integer division, so with 1080 px content xScale becomes 37 and 7 px go unused. With
            // stride 4, the 7th bar spans 26 to 27 xScale, inside the axis end at 28 xScale.
            xScale = contentWidth / 29;
            leftCount = 4;
        } else if (xValue.length == 12)  {
            yMax = 60 * 248;
            xScale = contentWidth / 38;
            leftCount = 3f;
        } else {
            yMax = 480;
            // Any length other than 7 or 12 uses stride 2 over 66 units: bar 30 spans 62 to 63
            // xScale, and the axis ends at 65.
            xScale = contentWidth / 66;
            leftCount = 2f;
        }
        startPointX = xScale;
        startPointY = yScale / 2;
        xLength = contentWidth - 2 * xScale;
        yLength = (yLabel.length + 0.5f) * yScale;
        // Integer division: for content narrower than 1450 px this is 0, which Paint treats as a
        // hairline stroke.
        float strokeWidth = contentWidth / 29 / 50 ;
        //默认刻度值的字体大小
        textSize = contentWidth / 20 / 2;
        //数据画笔的线宽
        float dataLineWidth = xScale / 15;

        mBackColorPaint.setColor(299818600);
        mScaleLinePaint.setStrokeWidth(strokeWidth);
        mScaleLinePaint.setColor(getResources().getColor(R.color.gray));
        mScaleValuePaint.setColor(getResources().getColor(R.color.tv_color_9a));
        mScaleValuePaint.setTextSize(textSize);
        mDataLinePaint.setStrokeWidth(dataLineWidth);
        mDataLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mDataLinePaint.setTextSize(textSize * 1.5f);
    }

    private void getData() {
        float tempX = startPointX;
        // tempY is the y of the first label value (70), one row above the baseline. Each label
        // step of 20 raises the value one yScale, e.g. 110 lands two rows above tempY.
        float tempY = startPointY + yLength - yScale;
        float value_;
        for ( int i = 0; i < xValue.length; i++) {
            if (i == 0) {
                mData[i][0] =  i * xScale + tempX + xScale;
                mData_light[i][0] =  i * xScale + tempX + xScale;
                mData_wakeup[i][0] =  i * xScale + tempX + xScale;
            } else {
                mData[i][0] = i * xScale * leftCount + tempX + xScale;
                mData_light[i][0] = i * xScale * leftCount + tempX + xScale;
                mData_wakeup[i][0] = i * xScale * leftCount + tempX + xScale;
            }
            value_ = xValue[i];
            float value1_ = (xValue[i] + xValue_light[i]);
            float value2_ = (xValue[i] + xValue_light[i] + xValue_wakeup[i]);
            // When deep alone reaches yMax, light and wake are set to 0; when deep+light reaches
            // it, wake is set to 0. Later code uses these zeros to tell which segment is the real
            // top.
            if (xValue[i] >= yMax){
                value_ = yMax;
                value1_ = 0;
                value2_ = 0;
            } else {
                if ((xValue[i] + xValue_light[i]) >= yMax){
                    value1_ = yMax;
                    value2_ = 0;
                }
                if (value2_ >= yMax) {
                    value2_ = yMax;
                }
            }
            float temp = Float.parseFloat(yLabel[0]);
            mData[i][1] = tempY - yScale * (value_ - temp)
                    / (Float.parseFloat(yLabel[1]) - Float.parseFloat(yLabel[0]));
            mData_light[i][1] = tempY - yScale * (value1_ - temp)
                    / (Float.parseFloat(yLabel[1]) - Float.parseFloat(yLabel[0]));
            mData_wakeup[i][1] = tempY - yScale * (value2_ - temp)
                    / (Float.parseFloat(yLabel[1]) - Float.parseFloat(yLabel[0]));
            // Below the first label each of the three tops is rescaled between baseline and tempY
            // (0 maps to the baseline, 70 to tempY), each by its own cumulative value; e.g. with
            // yScale 100 a deep value of 35 lands at 550.
            if (value_ < temp) {
                mData[i][1] = tempY + yScale - value_ * yScale / Float.parseFloat(yLabel[0]) ;
            }
            if (value1_ < temp) {
                mData_light[i][1] = tempY + yScale - value1_ * yScale / Float.parseFloat(yLabel[0]);
            }
            if (value2_ < temp) {
                mData_wakeup[i][1] = tempY + yScale - value2_ * yScale / Float.parseFloat(yLabel[0]);
            }
        }
    }

    public void setxLabel(String[] xLabel) {
        this.xLabel = xLabel;
    }

    public void setyLabel(String[] yLabel) {
        this.yLabel = yLabel;
    }

    /**
     * The three arrays are indexed together and must be at least as long as xValue; its length
     * also selects the layout in initParams.
     */
    public void setxValue(int[] xValue, int[] xValue_light, int[] xValue_wakeup) {
        this.xValue = xValue;
        this.xValue_light = xValue_light;
        this.xValue_wakeup = xValue_wakeup;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * isClick=false hides the marker until the next touch. initParams reruns so a changed data
     * length gets a new layout, and postInvalidate queues the redraw, which recomputes positions.
     */
    public void fresh() {
        isClick = false;
        hideDetails();
        initParams();
        postInvalidate();
    }
}
