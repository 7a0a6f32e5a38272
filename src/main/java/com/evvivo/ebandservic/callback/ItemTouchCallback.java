/*
 * Connects a RecyclerView's drag-to-reorder and swipe-to-remove gestures to an ItemTouchListener.
 * ItemTouchHelper asks getMovementFlags which directions are allowed. It reports drops through
 * onMove and completed swipes through onSwiped, and both pass adapter positions on to the
 * listener. During a swipe, onChildDraw fades the row. onSelectedChanged highlights the touched
 * holder, and clearView restores full opacity and removes the highlight when the gesture ends.
 */
package com.evvivo.ebandservic.callback;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.evvivo.ebandservic.ui.adapter.Highlightable;
import com.evvivo.ebandservic.ui.adapter.ItemTouchListener;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    private ItemTouchListener listener;
    private float baseAlpha = 1f;

    public ItemTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts get drag in all four directions and no swipe, so items can move across
        // columns. Lists get vertical drag plus a swipe to either side.
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the move, so rows only swap with rows of the same view type, and
        // the listener is not told.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example: a 400-pixel-wide row swiped 100 pixels either way gets alpha 1 - 100/400 =
            // 0.75, reaching 0 at a full width.
            final float alpha = baseAlpha - Math.abs(dX) / (float) viewHolder.itemView
                    .getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drawing for drags and the idle state is left to the default translation.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Highlights the holder when a drag or swipe starts. On idle the holder may be null, and
        // the instanceof check also rejects null.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).highlight();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the alpha changed during a swipe, because the row view may be reused for another
        // item.
        viewHolder.itemView.setAlpha(baseAlpha);
        if (viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).clearHighlight();
        }
    }
}
