// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView (not served): title bar plus up to three linked wheels.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

/**
 * Bottom picker built from a {@link Builder}: a bar with cancel, title and submit, above linked
 * wheels. Submit reports the wheels' items to the listener and closes; cancel only closes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private int titleColor = Color.BLACK;
        private int cancelColor = Color.GRAY;
        private int submitColor = Color.BLACK;
        private int textColorCenter = 0xFF2A2A2A;
        private int dividerColor = 0xFFD5D5D5;
        private String label1;
        private String label2;
        private String label3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }
    }

    private final WheelOptions<T> wheelOptions;

    /**
     * Builds the bar and wheel panel in code, where the library's picker inflates its own layout
     * resource.
     */
    public OptionsPickerView(final Builder builder) {
        super(builder.context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight((int) (44 * density));
        TextView cancel = barText(builder.cancelText, builder.cancelColor, pad);
        TextView title = barText(builder.titleText, builder.titleColor, pad);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(builder.submitText, builder.submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        panel.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(panel);

        wheelOptions = new WheelOptions<>(wheels, true);
        wheelOptions.setLabels(builder.label1, builder.label2, builder.label3);
        wheelOptions.setTextColorCenter(builder.textColorCenter);
        wheelOptions.setDividerColor(builder.dividerColor);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    int[] items = wheelOptions.getCurrentItems();
                    builder.listener.onOptionsSelect(items[0], items[1], items[2], submit);
                }
                dismiss();
            }
        });
    }

    private TextView barText(String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    public void setPicker(List<T> options1) {
        wheelOptions.setPicker(options1, null, null);
    }

    /** options2.get(i) holds the second wheel's items for item i of the first. */
    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        wheelOptions.setPicker(options1, options2, null);
    }
}
