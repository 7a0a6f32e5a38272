/*
 * Lets the user pick a daily step goal and a sleep duration on wheel pickers, and saves the step
 * goal for the first cached user. initData fills the step list, the hour list and one minute list
 * per hour once at creation. Each tap on a row builds a new picker through initOptionPicker,
 * stores it in pvOptions, then loads the matching lists and shows it. A picked value only changes
 * the text view. The OK button reads the step text and writes it to the "goal" field.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

import java.util.ArrayList;

public class PersonalGoalsActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    /**
     * A new picker is built on every row tap, and only the latest one is kept here.
     */
    private OptionsPickerView<Integer> pvOptions;
    @BindView(R.id.tv_step_goals)
    TextView tv_step_goals;
    @BindView(R.id.tv_sleep_goals)
    TextView tv_sleep_goals;

    /** 步数 */
    ArrayList<Integer> mSteps = new ArrayList<Integer>();
    /** 睡眠时间 */
    ArrayList<Integer> mSleeph = new ArrayList<Integer>();
    /**
     * Entry i holds the minute choices for hour i, so the second wheel's list is chosen by the
     * first wheel's position.
     */
    ArrayList<ArrayList<Integer>> mSleepmin = new ArrayList<ArrayList<Integer>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_goals);
        initData();
        // This needs at least one cached user. A null goal shows "10000", which matches mSteps
        // entry 5.
        tv_step_goals.setText(AppState.cachedUsers.get(0).getUSER_INFO_GOAL() == null ? "10000" : AppState.cachedUsers.get(0).getUSER_INFO_GOAL());
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_me_goal_setting);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green),
                112);
    }

    private void initData() {
        // The loop adds 5000, 6000 and so on up to 49000, which is 45 entries; 50000 is excluded
        // by the strict bound.
        mSteps.clear();
        for (int i = 5000; i < 50000; i+=1000) {
            mSteps.add(i);
        }
        // 25 hours (0 to 24), each with its own 60-entry minute list (0 to 59).
        for (int i = 0; i < 25; i++) {
            mSleeph.add(i);
            ArrayList<Integer> mSleepmins = new ArrayList<>();
            for(int j = 0; j < 60; j++){
                mSleepmins.add(j);
            }
            mSleepmin.add(mSleepmins);
        }
    }

    @Override
    @OnClick({R.id.linear_step, R.id.linear_sleep, R.id.bt_ok})
    public void onClick(View v) {
        // BaseActivity's onClick runs first, and then this switch handles the three bound ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_ok:
                // Saves whatever the step text currently shows, either the initial value or the
                // last pick, under the first cached user's UID.
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "goal", tv_step_goals.getText().toString());
                Toast.makeText(PersonalGoalsActivity.this, getResources().getString(R.string.frag_me_set_goal), Toast.LENGTH_SHORT).show();
                break;
            case R.id.linear_step:
                initOptionPicker(getResources().getString(R.string.step_his_unit), "", "", new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the wheel position, so it indexes mSteps directly: position
                        // 5 gives "10000".
                        String tx = mSteps.get(options1).toString();
                        tv_step_goals.setText(tx);
                    }
                });
                pvOptions.setPicker(mSteps);
                pvOptions.show();
                break;
            case R.id.linear_sleep:
                // The "h" and "min" labels sit beside the two wheels; the third label is empty
                // because there is no third wheel.
                initOptionPicker(getResources().getString(R.string.frag_home_sleep), "h", "min", new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The minute list is fetched under the hour position. For example,
                        // positions 7 and 30 give "7h30min".
                        String tx = mSleeph.get(options1).toString() + "h" +mSleepmin.get(options1).get(option2).toString() + "min";
                        tv_sleep_goals.setText(tx);
                    }
                });
                // The list of lists links the minute wheel to the hour wheel; every hour offers
                // the same 0 to 59.
                pvOptions.setPicker(mSleeph, mSleepmin);
                pvOptions.show();
                break;
        }
    }

    /**
     * Applies the shared titles, button texts and colours. The listener gets the selected wheel
     * positions when the user confirms. Passing empty labels leaves the wheels unlabelled, as the
     * step picker does.
     */
    private void initOptionPicker(String name, String firstLabel, String secondLabel, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, listener)
                .setTitleText(name)
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.sure))
                .setDividerColor(ContextCompat.getColor(this, R.color.light_green))
                .setSubmitColor(ContextCompat.getColor(this, R.color.green))
                .setCancelColor(ContextCompat.getColor(this, R.color.dark_green))
                .setTitleColor(ContextCompat.getColor(this, R.color.light_green))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.light_green))
                .setLabels(firstLabel, secondLabel, "");
        // Stored in the field because the caller calls setPicker and show on it right after this
        // returns.
        pvOptions = new OptionsPickerView<>(builder);
    }
}
