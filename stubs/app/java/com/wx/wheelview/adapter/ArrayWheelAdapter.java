// Stand-in for wx WheelView's com.wx.wheelview.adapter.ArrayWheelAdapter (not served): text rows for WheelView.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One centered TextView per item, with {@code pad} blank rows before and after the data so that
 * the first and last items can reach the middle of the wheel. WheelView sets the data and sizes.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<>();
    private int pad;
    private int itemHeight;
    private float textSize;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** Called by WheelView: the items, the blank rows on each side, the row height (px) and text size (sp). */
    public void setWheelData(List<T> data, int pad, int itemHeight, float textSize) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.pad = pad;
        this.itemHeight = itemHeight;
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /** Number of real items, without the blank rows. */
    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        return data.size() + 2 * pad;
    }

    @Override
    public T getItem(int position) {
        int index = position - pad;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
        }
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        T item = getItem(position);
        tv.setText(item == null ? "" : item.toString());
        return tv;
    }
}
