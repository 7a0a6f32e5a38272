/*
 * Builds and shows a bottom-anchored action sheet of text rows plus a cancel row, with the whole
 * layout created in code. The chained setters store the titles, colors and text size. show() then
 * builds the view tree with getView(), widens the window with setMatchWidth() and displays it.
 * Each item row gets its list index as its view id, so onClick can map a tapped view back to its
 * position and report it to the listener. Titles must be set before show(), and the context must
 * be an Activity.
 */
package com.evvivo.ebandservic.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS style overlay
 */
public class DialogiOS implements View.OnClickListener {
    /**
     * View ids for the outer container, the item column and the cancel row, kept apart from the
     * item ids 0, 1, 2 and so on that onClick compares against.
     */
    @IdRes
    private final static int OUTER = 1024;
    @IdRes
    private final static int LINEAR = 3072;
    @IdRes
    private final static int CANCEL = 2048;

    private Context context;
    /**
     * Text size in sp for item and cancel rows; it stays 16 unless setTextSize is called.
     */
    private int sp = 16;
    private List<String> list;
    private int textColor;
    /**
     * Per-row text colors by index; it starts empty, so every row falls back to the default
     * styling in getView.
     */
    private List<Integer> colorList = new ArrayList<>();
    private int cancelColors;
    private Dialog dialog;
    private OnItemClickListener listener;

    public DialogiOS(Context context) {
        this.context = context;
        this.textColor = Color.parseColor("#333333");
        this.cancelColors = context.getResources().getColor(R.color.green);
    }

    public DialogiOS setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public DialogiOS setTextSize(int sp) {
        this.sp = sp;
        return this;
    }

    public DialogiOS setTitles(List<String> list) {
        this.list = list;
        return this;
    }

    /**
     * Callback function, item selection
     */
    public DialogiOS setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds a new Dialog and view tree and replaces the stored dialog reference that
     * onClick dismisses.
     */
    public void show() {
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(getView());
        setMatchWidth();
        dialog.show();
    }

    /**
     * Set the color of each item
     */
    public void setColors(List<Integer> colors) {
        this.colorList = colors;
    }

    /**
     * Set the text color of the cancel button
     */
    public void setCancelColors(int cancelColors) {
        this.cancelColors = cancelColors;
    }

    /**
     * Returns a full-size transparent RelativeLayout whose own clicks dismiss the dialog. It holds
     * the cancel row pinned to the bottom and a rounded column of item rows directly above it.
     */
    private View getView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(OUTER);
        relativeLayout.setOnClickListener(this);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.setPadding(dp(12), 0, dp(12), dp(6));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(LINEAR);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.shape_rec_coner);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -2);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            // The index becomes the view id, and onClick relies on this to recover the position.
            textView.setId(i);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp(16), dp(16), dp(16), dp(16));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            // A color at index i takes priority. Otherwise row 0 is styled as a smaller grey row
            // with tighter padding, and later rows use textColor. For example, with two colors and
            // four titles, rows 0 and 1 take those colors and rows 2 and 3 use textColor.
            if (colorList.size() > i) {
                textView.setTextColor(colorList.get(i));
            } else {
                if (i == 0) {
                    textView.setPadding(dp(10), dp(10), dp(10), dp(10));
                    textView.setTextColor(Color.parseColor("#c6c6c6"));
                    // This one-argument setTextSize uses scaled sp by default, fixing this row at
                    // 13 whatever sp holds.
                    textView.setTextSize(13);
                } else {
                    textView.setTextColor(textColor);
                }
            }
            textView.setText(list.get(i));
            textView.setBackgroundResource(R.drawable.shape_rec_coner);
            textView.setOnClickListener(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
            params2.weight = 1;
            textView.setLayoutParams(params2);
            linearLayout.addView(textView);

            // divider line between items
            if (i < list.size() - 1) {
                // Skipped after the last row, so n titles get n - 1 dividers.
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c6c6c6"));
                // Applying the PX unit to 1 returns 1 unchanged, so each divider is one physical
                // pixel tall at any density.
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, context.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, pixel);
                params3.weight = 0;
                view.setLayoutParams(params3);
                linearLayout.addView(view);
            }
        }
        TextView textView = new TextView(context);
        textView.setId(CANCEL);
        textView.setOnClickListener(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), dp(16), dp(16), dp(16));
        textView.setTextColor(cancelColors);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setText(context.getResources().getString(R.string.cancel));
        textView.setBackgroundResource(R.drawable.shape_rec_coner);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-1, -2);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params3.topMargin = dp(6);
        textView.setLayoutParams(params3);
        // The column is placed above the cancel row by id, so CANCEL must stay the cancel view's
        // id. The 6 dp top margin on the cancel row leaves a 6 dp gap between the two.
        params1.addRule(RelativeLayout.ABOVE, CANCEL);
        linearLayout.setLayoutParams(params1);
        relativeLayout.addView(textView);
        relativeLayout.setLayoutParams(params);
        relativeLayout.addView(linearLayout);

        return relativeLayout;
    }

    /**
     * Converts dp to pixels and truncates, so at density 1.5 dp(6) yields 9.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets the dialog window width to the display width in pixels. The cast requires the
     * constructor's context to be an Activity, and dialog must already exist, which is why show()
     * calls this after creating it.
     */
    private void setMatchWidth() {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view's id against each item index. A match passes the row's title to
        // the listener and closes the dialog; with no listener set, an item tap leaves the dialog
        // open.
        for (int i = 0; i < list.size(); i++) {
            if (v.getId() == i) {
                if (listener != null) {
                    listener.onItemClick(i, ((TextView) v).getText().toString());
                    dialog.dismiss();
                    break;
                }
            }
        }
        // Taps on the transparent backdrop or the cancel row close the dialog without any
        // callback.
        if (v.getId() == OUTER || v.getId() == CANCEL) {
            dialog.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }

    /**
     * Get item
     */
    public String getItem(int position) {
        // Returns the title at position from the list given to setTitles, the same text
        // onItemClick receives for that position.
        return list.get(position);
    }

}
