package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A drag scale for a height in cm (50 to 250): the ruler of RulerView reporting whole values to
 * an OnScrollListener.
 */
public class MnScaleBar extends RulerView {

    public interface OnScrollListener {
        void onScrollScale(int scale);
    }

    private OnScrollListener scrollListener;

    public MnScaleBar(Context context) {
        this(context, null);
    }

    public MnScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxValue(250);
        setMinValue(50);
        setSelectedValue(170);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onValueChanged(float value) {
        super.onValueChanged(value);
        if (scrollListener != null) {
            scrollListener.onScrollScale((int) value);
        }
    }
}
