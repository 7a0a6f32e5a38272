/*
 * Draws a vertical strip of index letters and turns touches on it into letter selections. onDraw
 * splits the view height evenly among the 28 entries of LETTERS and highlights selectedIndex.
 * dispatchTouchEvent maps the touch y to an index; whenever the index changes, it notifies the
 * listener, shows the letter in the optional overlay TextView and redraws. Lifting the finger
 * clears the selection and hides the overlay. The overlay and the listener are both optional, and
 * null ones are skipped.
 */
package com.evvivo.ebandservic.CountryCodeTools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    private OnTouchingLetterChangedListener listener;
    /**
     * Labels in top-to-bottom order. The index in this array is the slot a touch maps to, with "*"
     * and "#" as the first and last slots.
     */
    public static String[] LETTERS = new String[]{"*", "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is pressed; any other value is an index into LETTERS that onDraw
     * highlights.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Example: a 560-pixel-tall view gives 20 pixels per entry, so "A" at index 1 has its
        // baseline at 40, the bottom of its slot.
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(29, 113, 252));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            if (i == selectedIndex) {
                paint.setColor(Color.rgb(0, 166, 156));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // The paint is reset after each letter so the selected entry's colour and fake bold do
            // not carry over. This is why every setting is applied again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales y to a slot. With height 560, y 45 gives 45/560*28 = 2.25, truncated to 2, which
        // is "B". The cast truncates toward zero, so a y slightly above the top (more than -20
        // here) still maps to 0. Larger negatives and a y at or past the height fall outside the
        // range checked below.
        final int currentIndex = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            // Any action other than up, such as down, move or cancel, takes the default branch.
            // Only up clears the selection and turns the background white.
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.WHITE);
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the slot changes, so moving within one letter does
                // not repeat the callback. Out-of-range slots are ignored and the last selection
                // stays shown.
                if (oldSelectedIndex != currentIndex) {
                    if (currentIndex >= 0 && currentIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[currentIndex]);
                        }
                        if (textView != null) {
                            textView.setText(LETTERS[currentIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Consumes every event so the strip keeps receiving the rest of a gesture that started on
        // it.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
