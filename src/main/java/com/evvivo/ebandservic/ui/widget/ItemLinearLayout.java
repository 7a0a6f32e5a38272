/*
 * Builds a vertical, clickable container whose single row is either given by the layout or put
 * together in code. The constructor only records the android:text value when attributes exist. The
 * row itself is built at once when there are no attributes, or in onFinishInflate once the tag
 * turns out to be empty, so buildRow reads the title captured earlier. buildRow adds the four
 * children in a fixed order that callers index into, and dp converts density-independent sizes to
 * whole pixels.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A clickable settings row. Child 0 is a RelativeLayout holding an icon (index 0), the title
 * (index 1), an arrow (index 2) and the value (index 3). A layout may give that RelativeLayout
 * itself; when the tag has no children, the row is built here with the title from android:text.
 */
public class ItemLinearLayout extends LinearLayout {

    /**
     * Only set from android:text; it stays null for the one-argument constructor, so the built
     * title is empty.
     */
    private CharSequence title;

    public ItemLinearLayout(Context context) {
        this(context, null);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        } else {
            buildRow();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared inside the tag have already been added at this point, so only an empty
        // tag gets the built row; a tag with children keeps them untouched.
        if (getChildCount() == 0) {
            buildRow();
        }
    }

    private void buildRow() {
        Context context = getContext();
        int pad = dp(16);
        RelativeLayout row = new RelativeLayout(context);
        row.setPadding(pad, 0, pad, 0);

        ImageView icon = new ImageView(context);
        // The icon is 24dp wide, and the title's 40dp left margin leaves a 16dp gap after it.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(24), dp(24));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(icon, iconParams);

        TextView name = new TextView(context);
        name.setText(title);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams nameParams = wrap();
        nameParams.leftMargin = dp(40);
        row.addView(name, nameParams);

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#8A8A8A"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        RelativeLayout.LayoutParams arrowParams = wrap();
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        row.addView(arrow, arrowParams);

        TextView value = new TextView(context);
        value.setTextColor(Color.parseColor("#8A8A8A"));
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams valueParams = wrap();
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Both arrow and value hug the right edge; this 20dp right margin keeps the value clear of
        // the arrow.
        valueParams.rightMargin = dp(20);
        row.addView(value, valueParams);

        // The row fills the width and is 56dp tall, and each child is vertically centred inside
        // that height.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    private static RelativeLayout.LayoutParams wrap() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    private int dp(float value) {
        // The cast truncates: at density 1.5, dp(16) is 24 and dp(24) is 36, but a fractional
        // result loses its remainder.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
