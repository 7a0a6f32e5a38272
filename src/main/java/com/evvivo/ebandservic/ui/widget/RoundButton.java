/*
 * Gives a button a pill-shaped background that changes with its state: three solid drawables share
 * one corner radius, which is recomputed from the height every time the size changes.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button with a fully rounded green background (dark green while pressed, grey when disabled)
 * and white text.
 */
public class RoundButton extends AppCompatButton {

    private final GradientDrawable normal = shape(Color.parseColor("#2E9E5B"));
    private final GradientDrawable pressed = shape(Color.parseColor("#1B6B3C"));
    private final GradientDrawable disabled = shape(Color.parseColor("#BDBDBD"));

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so disabled comes first to win over
        // pressed, and the empty state set matches everything and must stay last.
        states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        setBackground(states);
        setTextColor(Color.WHITE);
        setAllCaps(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height turns the short ends into semicircles, e.g. h = 96 gives radius 48.
        float radius = h / 2f;
        normal.setCornerRadius(radius);
        pressed.setCornerRadius(radius);
        disabled.setCornerRadius(radius);
    }

    private static GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
