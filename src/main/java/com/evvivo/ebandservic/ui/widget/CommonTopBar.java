package com.evvivo.ebandservic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the activities: a back "<" on the left (hidden until setUpNavigateMode or
 * setLeftClick), a centred title and an optional text option on the right. Text turns white on a
 * dark background and dark on a light one.
 */
public class CommonTopBar extends RelativeLayout {

    private final TextView back;
    private final TextView title;
    private final TextView option;

    public CommonTopBar(Context context) {
        this(context, null);
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(16);

        back = new TextView(context);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        back.setGravity(Gravity.CENTER);
        back.setPadding(pad, 0, pad, 0);
        back.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        option = new TextView(context);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setGravity(Gravity.CENTER);
        option.setPadding(pad, 0, pad, 0);
        option.setVisibility(GONE);
        LayoutParams optionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        optionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(option, optionParams);

        setTextColor(Color.parseColor("#333333"));
    }

    /** Shows the back arrow; a tap finishes the activity hosting this bar. */
    public void setUpNavigateMode() {
        back.setVisibility(VISIBLE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /** Shows the back arrow with the caller's own click handling. */
    public void setLeftClick(OnClickListener listener) {
        back.setVisibility(VISIBLE);
        back.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /** Shows a text button on the right. */
    public void setUpTextOption(String text, OnClickListener listener) {
        option.setText(text);
        option.setVisibility(VISIBLE);
        option.setOnClickListener(listener);
    }

    /** Fills the bar with the colour and picks a readable text colour for it. */
    public void setBackground(int color) {
        setBackgroundColor(color);
        int light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        setTextColor(light > 160 ? Color.parseColor("#333333") : Color.WHITE);
    }

    private void setTextColor(int color) {
        back.setTextColor(color);
        title.setTextColor(color);
        option.setTextColor(color);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
