// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.WheelOptions (not served): up to three linked wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives three WheelViews: the first three found inside the given view, or, when it holds fewer,
 * new ones added to it (best a horizontal LinearLayout) with equal weight. Wheels without data are
 * hidden. With linkage, the second wheel shows options2.get(first wheel's item) and the third
 * options3.get(first).get(second); without it they show the lists at index 0.
 */
public class WheelOptions<T> {

    private final WheelView[] wheels = new WheelView[3];
    private final boolean linkage;
    private List<T> options1;
    private List<? extends List<T>> options2;
    private List<? extends List<? extends List<T>>> options3;

    public WheelOptions(View view, Boolean linkage) {
        this.linkage = linkage != null && linkage;
        List<WheelView> found = new ArrayList<>();
        collect(view, found);
        for (int i = 0; i < 3; i++) {
            if (i < found.size()) {
                wheels[i] = found.get(i);
            } else {
                wheels[i] = new WheelView(view.getContext());
                ((ViewGroup) view).addView(wheels[i],
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            wheels[i].setCyclic(false);
        }
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.linkage) {
                    relink(0, 0);
                }
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.linkage) {
                    relink(-1, 0);
                }
            }
        });
    }

    private static void collect(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** Lists for the three wheels; options2 and options3 may be null. */
    public void setPicker(List<T> options1, List<? extends List<T>> options2,
                          List<? extends List<? extends List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setAdapter(new ArrayWheelAdapter<T>(options1, 4));
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        relink(0, 0);
    }

    /**
     * Refills the second wheel (when item2 >= 0, and moves it to item2) and the third wheel
     * (moved to item3) from the lists the wheels to their left point at.
     */
    private void relink(int item2, int item3) {
        int first = linkage ? wheels[0].getCurrentItem() : 0;
        if (options2 != null && item2 >= 0) {
            wheels[1].setAdapter(new ArrayWheelAdapter<T>(pick(options2, first), 4));
            wheels[1].setCurrentItem(item2);
        }
        int second = linkage ? wheels[1].getCurrentItem() : 0;
        if (options3 != null) {
            List<? extends List<T>> lists = pick(options3, first);
            wheels[2].setAdapter(new ArrayWheelAdapter<T>(lists == null ? null : pick(lists, second), 4));
            wheels[2].setCurrentItem(item3);
        }
    }

    private static <E> E pick(List<E> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        relink(option2, option3);
    }

    /** Text after each wheel's middle item; null for none. */
    public void setLabels(String label1, String label2, String label3) {
        wheels[0].setLabel(label1);
        wheels[1].setLabel(label2);
        wheels[2].setLabel(label3);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    /** Items of the three wheels; 0 for a hidden wheel. */
    public int[] getCurrentItems() {
        return new int[] {
                wheels[0].getCurrentItem(),
                options2 == null ? 0 : wheels[1].getCurrentItem(),
                options3 == null ? 0 : wheels[2].getCurrentItem()};
    }
}
