// Stand-in for the Y_DividerItemDecoration library (not served): a divider of one colour and
// thickness on the sides of each item that the subclass names (left, top, right, bottom).
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    /**
     * dividerHeight is in dp.
     */
    public Y_DividerItemDecoration(Context context, float dividerHeight, int dividerColor) {
        size = Math.max(1, Math.round(dividerHeight * context.getResources().getDisplayMetrics().density));
        paint.setColor(dividerColor);
    }

    /**
     * Left, top, right, bottom: whether item position has a divider on that side.
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean[] sides = getItemSidesIsHaveOffsets(parent.getChildAdapterPosition(view));
        outRect.set(sides[0] ? size : 0, sides[1] ? size : 0, sides[2] ? size : 0, sides[3] ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean[] sides = getItemSidesIsHaveOffsets(parent.getChildAdapterPosition(child));
            if (sides[0]) c.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
            if (sides[1]) c.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
            if (sides[2]) c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            if (sides[3]) c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
