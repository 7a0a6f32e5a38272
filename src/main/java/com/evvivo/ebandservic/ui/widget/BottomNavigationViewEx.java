package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Placeholder for the bottom navigation that MainActivity binds as bnve; its own tab row does
 * the navigation, so this holds nothing.
 */
public class BottomNavigationViewEx extends FrameLayout {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
