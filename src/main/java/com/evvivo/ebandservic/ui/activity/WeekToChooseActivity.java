/*
 * Lets the user pick any of the seven weekdays and hands the picks back to the caller. Three
 * per-day structures share state: WeekViewList maps day index 0–6 to its image, WeektypeList holds
 * a 0/1 selected flag per day, and WeekList collects the chosen indices in the order they were
 * picked. Days passed in under the "weekList" extra are pre-selected, and each tap on a day image
 * toggles that day through setWeekImgTag. The top bar's text option returns WeekList under
 * "setWeekList" and closes the screen.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekToChooseActivity extends BaseActivity {

    @BindView(R.id.img_week1)
    ImageView img_week1;
    @BindView(R.id.img_week2)
    ImageView img_week2;
    @BindView(R.id.img_week3)
    ImageView img_week3;
    @BindView(R.id.img_week4)
    ImageView img_week4;
    @BindView(R.id.img_week5)
    ImageView img_week5;
    @BindView(R.id.img_week6)
    ImageView img_week6;
    @BindView(R.id.img_week7)
    ImageView img_week7;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    /**
     * Filled in initParams in day order, so position i is the image for day index i; every lookup
     * below assumes all seven are present.
     */
    private List<ImageView> WeekViewList = new ArrayList<>();
    /**
     * Selected day indices as returned to the caller, in order: incoming ones first, then taps,
     * e.g. incoming [2] followed by a tap on day 4 gives [2, 4].
     */
    ArrayList<Integer> WeekList = new ArrayList<>();
    private List<WeekType> WeektypeList = new ArrayList<>();
    private ArrayList<Integer> integerArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_to_choose);

        // Every day starts unselected; this must happen before setWeekImg, which indexes these
        // seven entries.
        for (int i = 0; i < 7; i++) {
            WeektypeList.add(new WeekType(0));
        }

        Bundle arguments = getIntent().getExtras();

        // Without extras the screen opens with no day selected.
        if (arguments != null) {
            integerArrayList = arguments.getIntegerArrayList("weekList");
            setWeekImg();
        }
    }

    @Override
    public void initParams() {
        super.initParams();
        WeekViewList.add(img_week1);
        WeekViewList.add(img_week2);
        WeekViewList.add(img_week3);
        WeekViewList.add(img_week4);
        WeekViewList.add(img_week5);
        WeekViewList.add(img_week6);
        WeekViewList.add(img_week7);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.repeat);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setUpTextOption(getString(R.string.storage), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("setWeekList", WeekList);
                intent.putExtras(bundle);
                // The picks travel with RESULT_CANCELED, so the caller has to read "setWeekList"
                // from the data rather than rely on RESULT_OK.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    /**
     * Marks each incoming index as selected in all three structures. Each value must be 0–6
     * because it indexes WeekViewList, and WeekViewList must already have been filled by
     * initParams when this runs.
     */
    private void setWeekImg() {
        for (int i = 0; i < integerArrayList.size(); i++) {
            WeekViewList.get(integerArrayList.get(i)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.week_selectors_img));
            for (int j = 0; j < WeektypeList.size(); j++) {
                // The Integer is unboxed here, so the comparison is by value; only the flag of the
                // one matching day is set.
                if (integerArrayList.get(i) == j) {
                    WeektypeList.get(j).setType(1);
                }
            }

            WeekList.add(integerArrayList.get(i));
        }
    }

    @Override
    @OnClick({R.id.img_week1, R.id.img_week2, R.id.img_week3, R.id.img_week4,
            R.id.img_week5, R.id.img_week6, R.id.img_week7})
    public void onClick(View v) {
        super.onClick(v);
        // Maps each of the seven image ids to its day index 0–6 for setWeekImgTag.
        switch (v.getId()) {
            case R.id.img_week1:
                setWeekImgTag(0);
                break;
            case R.id.img_week2:
                setWeekImgTag(1);
                break;
            case R.id.img_week3:
                setWeekImgTag(2);
                break;
            case R.id.img_week4:
                setWeekImgTag(3);
                break;
            case R.id.img_week5:
                setWeekImgTag(4);
                break;
            case R.id.img_week6:
                setWeekImgTag(5);
                break;
            case R.id.img_week7:
                setWeekImgTag(6);
                break;
        }
    }

    // Toggles the selection of a weekday: type 1 means selected, 0 means not selected
    private void setWeekImgTag(int i) {
        if (WeektypeList.get(i).getType() != 1) {
            // An empty list gets the index directly; the loop below then finds that same index at
            // position 0 and adds nothing.
            if (WeekList.size() == 0) {
                WeekList.add(i);
            }
            // The loop breaks on the first element that differs, so i is added at most once; for
            // example, [2] plus a tap on day 4 gives [2, 4].
            for (int j = 0; j < WeekList.size(); j++) {
                if (i != WeekList.get(j)) {
                    WeekList.add(i);
                    break;
                }
            }
            WeektypeList.get(i).setType(1);
            WeekViewList.get(i).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.week_selectors_img));

        } else {
            // Values are compared through unboxing, but remove(j) removes by position because j is
            // an int.
            for (int j = 0; j < WeekList.size(); j++) {
                if (i == WeekList.get(j)) {
                    WeekList.remove(j);
                }

            }
            WeektypeList.get(i).setType(0);
            WeekViewList.get(i).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.week_selector_img));

        }

    }


    /**
     * Per-day selection flag, 1 selected and 0 not, kept alongside WeekList so a tap can tell
     * which way to toggle without searching the list.
     */
    private class WeekType {
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public WeekType(int type) {
            this.type = type;
        }
    }
}
