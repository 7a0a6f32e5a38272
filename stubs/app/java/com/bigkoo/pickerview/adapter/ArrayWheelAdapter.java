// Stand-in for Android-PickerView's com.bigkoo.pickerview.adapter.ArrayWheelAdapter (not served).
package com.bigkoo.pickerview.adapter;

import java.util.List;

/** Items of a WheelView, shown by their toString(). */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    /** {@code length} is accepted for the callers' sake and not used. */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : "";
    }
}
