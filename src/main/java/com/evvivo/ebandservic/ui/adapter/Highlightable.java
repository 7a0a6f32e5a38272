package com.evvivo.ebandservic.ui.adapter;

/**
 * Lets a row show and clear a visual highlight, such as AlarmViewHolder's gray background.
 */
public interface Highlightable {
    void highlight();
    void clearHighlight();
}
