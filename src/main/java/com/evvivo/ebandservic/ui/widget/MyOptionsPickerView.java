/*
 * Shows a picker dialog built on the library's BasePickerView. It inflates a custom layout, with a
 * title bar and up to three wheels, into the inherited content container. Every data, selection,
 * label and cyclic setter forwards straight to one WheelOptions instance, which holds the wheel
 * state. Clicks on the title-bar views are routed by view tag: cancel-tagged views only dismiss,
 * while submit-tagged ones first pass the current wheel indices to the registered listener and
 * then dismiss.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.evvivo.ebandservic.R;

import java.util.ArrayList;

public class MyOptionsPickerView<T> extends BasePickerView implements
        View.OnClickListener {

    private final static String TAG_SUBMIT = "submit";
    private final static String TAG_CANCEL = "cancel";
    private OnOptionsSelectListener optionsSelectListener;

    /**
     * Holds the data and position of every wheel. It is created once in the constructor and shared
     * by all the setters and by onClick.
     */
    WheelOptions<T> wheelOptions;
    private View iv_cancel;
    private View iv_submit;
    private TextView tvLeft;
    private TextView tv_right;
    private TextView tv_center;
    private RelativeLayout rl_title;

    public MyOptionsPickerView( Context context) {
        super(context);
        // The layout must be inflated into the inherited contentContainer before any findViewById
        // call, because every lookup below resolves its view from it.
        LayoutInflater.from(context).inflate(R.layout.mypickerview_options,contentContainer);
        iv_cancel = findViewById(R.id.iv_cancel);
        // The image button and the text view on each side share a tag, so onClick can tell cancel
        // from submit by tag alone without comparing view ids.
        iv_cancel.setTag(TAG_CANCEL);
        iv_submit = findViewById(R.id.iv_submit);
        iv_submit.setTag(TAG_SUBMIT);
        iv_cancel.setOnClickListener(this);
        iv_submit.setOnClickListener(this);

        tvLeft=(TextView)findViewById(R.id.tvLeft);
        tvLeft.setTag(TAG_CANCEL);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setTag(TAG_SUBMIT);

        tv_center = (TextView) findViewById(R.id.tv_center);
        tvLeft.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        rl_title=(RelativeLayout)findViewById(R.id.rl_title);

        View optionspicker = findViewById(R.id.optionspicker);
        wheelOptions = new WheelOptions<T>(optionspicker,false);

    }


    public void setPicker(ArrayList<T> options1) {
        wheelOptions.setPicker(options1, null, null);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        wheelOptions.setPicker(options1, options2,null);
    }


    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {

        wheelOptions.setPicker(options1, options2, options3);
    }


    public void setSelectOptions(int option1) {
        // Unused levels are reset to index 0, so setSelectOptions(3) selects the fourth
        // first-level item and the first item of any second and third level.
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {

        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1, label2, label3);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Any tag other than the cancel tag is handled as a submit.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // The result is indexed as an array of at least three wheel positions, which are
                // passed to the listener in wheel order.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
            return;
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    public  void setTitle( String title){

        // The title is written into the left text view, which the constructor tagged as a cancel
        // button, so tapping the title also dismisses the picker.
        tvLeft.setText(title);
    }
    public   void setTitleInfo(String titleInfo){
        tv_center.setText(titleInfo);
    }
    public void  setBackground(int color){

        rl_title.setBackgroundColor(color);
    }
}
