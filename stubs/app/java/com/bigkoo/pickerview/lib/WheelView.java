// Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView (not served): a drawn wheel that scrolls and settles on an item.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Shows five rows of the adapter's items with the current item in the middle. Dragging scrolls,
 * a fling runs on, a tap moves the tapped row to the middle; the wheel then settles on the nearest
 * item and tells the listener. When cyclic, the items repeat endlessly.
 */
public class WheelView extends View {

    /**
     * Five flat rows are drawn here, where the library's WheelView draws its items as on a curved
     * drum.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int SETTLE_MS = 300;

    private final float density;
    private final int itemHeight;
    private final int touchSlop;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private VelocityTracker tracker;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private String label;
    private int current;
    /** Scroll position in px: item i is in the middle when offset == i * itemHeight. */
    private float offset;
    private float lastY;
    private float downY;
    private boolean settling;
    private float settleFrom;
    private float settleTo;
    private long settleStart;
    /** Eases the wheel to settleTo over SETTLE_MS, then takes the item there as current. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (!settling) {
                return;
            }
            float t = (SystemClock.uptimeMillis() - settleStart) / (float) SETTLE_MS;
            if (t < 1f) {
                offset = settleFrom + (settleTo - settleFrom) * (1f - (1f - t) * (1f - t));
                invalidate();
                postOnAnimation(this);
                return;
            }
            settling = false;
            current = normalize(Math.round(settleTo / itemHeight));
            offset = current * itemHeight;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(current);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setTextSize(textSize * 0.9f);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        labelPaint.setTextSize(textSize * 0.8f);
        labelPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setCurrentItem(current);
    }

    /** Text drawn after the middle item, e.g. a unit; null for none. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        labelPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setCurrentItem(int index) {
        settling = false;
        current = normalize(index);
        offset = current * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        if (label != null) {
            widest += 2 * labelPaint.measureText(label) + 8 * density;
        }
        int width = (int) (widest + 32 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int n = count();
        if (n > 0) {
            int base = (int) Math.floor(offset / itemHeight);
            float shift = offset - base * itemHeight;
            int reach = VISIBLE_ROWS / 2 + 1;
            for (int k = -reach; k <= reach + 1; k++) {
                int index = base + k;
                if (cyclic) {
                    index = ((index % n) + n) % n;
                } else if (index < 0 || index >= n) {
                    continue;
                }
                float y = middle + k * itemHeight - shift;
                boolean isCenter = Math.abs(y - middle) < itemHeight / 2f;
                Paint paint = isCenter ? centerPaint : outPaint;
                String text = String.valueOf(adapter.getItem(index));
                float baseline = y - (paint.ascent() + paint.descent()) / 2f;
                canvas.drawText(text, centerX, baseline, paint);
                if (isCenter && label != null) {
                    canvas.drawText(label, centerX + paint.measureText(text) / 2f + 4 * density, baseline, labelPaint);
                }
            }
        }
        canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                settling = false;
                lastY = y;
                downY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - y;
                lastY = y;
                if (!cyclic) {
                    offset = Math.max(0, Math.min(offset, Math.max(0, count() - 1) * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float velocity = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                float target;
                if (Math.abs(y - downY) < touchSlop) {
                    target = offset + (y - getHeight() / 2f);
                    performClick();
                } else {
                    target = offset - velocity * 0.3f;
                }
                int index = Math.round(target / itemHeight);
                if (!cyclic) {
                    index = normalize(index);
                }
                settling = true;
                settleFrom = offset;
                settleTo = index * itemHeight;
                settleStart = SystemClock.uptimeMillis();
                removeCallbacks(settle);
                postOnAnimation(settle);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
