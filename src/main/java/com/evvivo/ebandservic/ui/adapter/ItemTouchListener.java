package com.evvivo.ebandservic.ui.adapter;

/**
 * Receives move and remove requests for list rows by adapter position; AlarmAdapter implements
 * both.
 */
public interface ItemTouchListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemRemove(int position);
}
