// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnItemSelectedListener (not served).
package com.bigkoo.pickerview.listener;

/** Told the index of the item a WheelView settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
