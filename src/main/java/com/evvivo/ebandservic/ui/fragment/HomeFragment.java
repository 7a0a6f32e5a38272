/*
 * Shows today's step progress, distance and calories from packets the bracelet sends, and opens
 * the step, heart, sleep and camera screens or swaps in the blood fragment when a tile is tapped.
 * onCreateView reads the goal and unit setting from the first cached user. parseStepData then
 * decodes each packet into the bound views, so it must only run after the view is bound. The
 * distance hex outlives the view and is replayed when the view is rebuilt, and the three vital
 * values are static, so every instance shares one copy.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.ui.activity.CameraActivity;
import com.evvivo.ebandservic.ui.activity.HeartActivity;
import com.evvivo.ebandservic.ui.activity.SleepActivity;
import com.evvivo.ebandservic.ui.activity.StepActivity;
import com.evvivo.ebandservic.ui.widget.RoundProgressView;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.HexUtil;
import com.vise.baseble.util.LogUtil;

import java.text.DecimalFormat;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_cal)
    TextView tvCal;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.home_SwipeRefreshLayout)
    SwipeRefreshLayout home_SwipeRefreshLayout;

    /**
     * 当前步数
     */
    public int stepCount = 0;
    /**
     * 计步目标
     */
    private int stepGoal;

    @BindView(R.id.step_RoundProgressView)
    RoundProgressView step_RoundProgressView;
    @BindView(R.id.home_linear)
    LinearLayout home_linear;
    @BindView(R.id.home_linear0)
    LinearLayout home_linear0;
    @BindView(R.id.home_linear1)
    LinearLayout home_linear1;
    @BindView(R.id.home_linear2)
    LinearLayout home_linear2;
    @BindView(R.id.home_linear3)
    LinearLayout home_linear3;
    private boolean isMetric;
    /**
     * Distance digits from the last parseStepData call, kept as hex so onCreateView can show them
     * again after the view is rebuilt; null until a packet arrives.
     */
    public String distanceHex;
    private View rootView;
    /**
     * Latest heart rate and blood pressure bytes from parseStepData, zero until the first packet.
     */
    public static int heartRate = 0;
    public static int systolic = 0;
    public static int diastolic = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once per fragment instance and reused when the view is recreated,
        // but it is rebound each time so the fields point at it again.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.frag_home, null);
        }
        ButterKnife.bind(this, rootView);

        // A missing goal falls back to 10000 steps; a goal that is not a decimal number makes
        // parseInt throw.
        stepGoal = AppState.cachedUsers.get(0).getUSER_INFO_GOAL() == null ? 10000 : Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_GOAL());

        step_RoundProgressView.setMax(stepGoal);

        // parseBoolean is true only for the text true in any case, so a null or other value
        // selects miles.
        isMetric = Boolean.parseBoolean(AppState.cachedUsers.get(0).getUNIT_IS_METRIC());
        String UNIT = isMetric ? "Km" : "mile";
        tvDis.setText("0" + UNIT);
        if (!TextUtils.isEmpty(distanceHex)) {
            DecimalFormat df = new DecimalFormat("0.00");

            // The raw distance is treated as metres: 0x03E8 = 1000 gives 1.00Km, or 1000 ×
            // 0.0006214 = 0.62mile.
            float L = isMetric ? (HexUtil.hexToInt(distanceHex)) / 1000.0f
                    : HexUtil.hexToInt(distanceHex) * 0.0006214f;
            tvDis.setText(df.format(L) + UNIT);
        }
        home_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.dark_green));
        home_SwipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(HomeFragment.this));

        return rootView;
    }

    //解释数据
    public final void parseStepData(byte[] value) {
        // Each byte becomes two hex characters, so byte n sits at chars 2n to 2n+2; the packet
        // needs at least 14 bytes or substring throws. Multi-byte values are little-endian and are
        // rebuilt by putting the high byte's hex first.
        String hex = HexUtil.bytesToHex(value);
        DecimalFormat df = new DecimalFormat("0.00");
        String hexByte4 = hex.substring(8 * 2, 9 * 2);
        String hexByte3 = hex.substring(9 * 2, 10 * 2);
        String hexByte2 = hex.substring(10 * 2, 11 * 2);
        String sum;
        // Dropping a zero high byte leaves the value unchanged: bytes 8 to 10 of E8 03 00 give
        // 03E8 = 1000.
        if (!hexByte2.equals("00")) {
            sum = hexByte2 + hexByte3 + hexByte4;
        } else {
            sum = hexByte3 + hexByte4;
        }
        //距离
        distanceHex = sum;
        String UNIT = isMetric ? "Km" : "mile";
        float L = isMetric ? (HexUtil.hexToInt(sum)) / 1000.0f
                : HexUtil.hexToInt(sum) * 0.0006214f;
        tvDis.setText(df.format(L) + UNIT);
        //end 距离

        //卡路里
        String hexcal1 = hex.substring(11 * 2, 12 * 2);
        String hexcal2 = hex.substring(12 * 2, 13 * 2);
        String hexcal3 = hex.substring(13 * 2, 14 * 2);
        String cal;
        // Calories are rebuilt from bytes 11 to 13 the same way and shown as a whole number.
        if (!hexcal3.equals("00")) {
            cal = hexcal3 + hexcal2 + hexcal1;
        } else {
            cal = hexcal2 + hexcal1;
        }
        int calL = HexUtil.hexToInt(cal);
        tvCal.setText(calL + "Kcal");
        //end 卡路里

        //步数
        String V1 = hex.substring(2 * 2, 3 * 2);
        String V2 = hex.substring(3 * 2, 4 * 2);
        String V3 = hex.substring(4 * 2, 5 * 2);
        String total;
        // Steps come from bytes 2 to 4; the count is drawn against the goal set as the ring's max
        // in onCreateView.
        if (V3.equals("00")) {
            total = V2 + V1;
        } else {
            total = V3 + V2 + V1;
        }
        stepCount = HexUtil.hexToInt(total);
        LogUtil.log("step---" + stepCount);
        step_RoundProgressView.setProgress(stepCount);
        //end 步数

        heartRate = value[5] & 0xff;
        // Together with byte 5 above, bytes 6 and 7 are masked with 0xff so values above 127 read
        // as 128 to 255 rather than negative.
        systolic = value[6] & 0xff;
        diastolic = value[7] & 0xff;
    }

    @Override
    @OnClick({R.id.relat_sports, R.id.relat_heart, R.id.relat_sleep, R.id.relat_take, R.id.relat_trajectory, R.id.relat_blood})
    public void onClick(View v) {
        // Only the sports tile checks the bracelet connection. The trajectory tile does nothing,
        // and the blood tile replaces the content of the hold_fragment container with a new
        // BloodFragment, with no back stack entry.
        switch (v.getId()) {
            case R.id.relat_sports:
                if (BraceletManager.instance.isConnected()) {
                    Intent it = new Intent(getActivity(), StepActivity.class);
                    startActivity(it);
                } else {
                    Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relat_heart:
                Intent it1 = new Intent(getActivity(), HeartActivity.class);
                startActivity(it1);
                break;
            case R.id.relat_sleep:
                Intent it2 = new Intent(getActivity(), SleepActivity.class);
                startActivity(it2);
                break;
            case R.id.relat_take:
                Intent it3 = new Intent(getActivity(), CameraActivity.class);
                startActivity(it3);
                break;
            case R.id.relat_trajectory:
                break;
            case R.id.relat_blood:
                getFragmentManager().beginTransaction().replace(R.id.hold_fragment, new BloodFragment()).commit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("Home Fragment  onDestroy ");
    }
}
