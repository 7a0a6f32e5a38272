/*
 * Shows a two-wheel picker for hour and minute and returns the picked positions to the caller.
 * onCreate reads an optional "TimeType" string from the launch extras and then styles and fills
 * both wheels. initParams sets up the top bar. Its text option packs the type and the current
 * index of each wheel into a result intent and finishes the activity. The caller receives list
 * indices into CommonUtils.getHourList and getMinuteList, not the displayed strings.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

public class WheeIViewActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.wheelview_h)
    WheelView wheelview_h;
    @BindView(R.id.wheelview_min)
    WheelView wheelview_min;
    /**
     * Stays null when the activity is started without extras, and is then echoed back as null
     * under the same "TimeType" key.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whee_iview);
        ButterKnife.bind(this);
        // getExtras returns null when the intent carries no extras, so the null check keeps a bare
        // launch from crashing.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            type = bundle.getString("TimeType");
        }
        initWheelview();

    }

    /**
     * One style object is built and shared by both wheels, so changing a colour here changes both.
     * Each wheel shows five rows at a time.
     */
    private void initWheelview() {
        //HOLO主题
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#00ADEF");
        style.holoBorderColor = Color.parseColor("#014A81");
        style.backgroundColor = Color.parseColor("#f8f8f8");
        style.textColor = Color.parseColor("#00ADEF");
        style.selectedTextSize = 20;
        wheelview_h.setWheelAdapter(new ArrayWheelAdapter<String>(this)); // 文本数据源
        wheelview_h.setWheelSize(5); // 显示数量
        // Zero-based start positions: the hour wheel opens on index 7 and the minute wheel on
        // index 2, so the value shown depends on what the list holds at that index.
        wheelview_h.setSelection(7);
        wheelview_h.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview_h.setWheelData(CommonUtils.getHourList()); // 数据集合
        wheelview_h.setStyle(style); // 自定义样式
        wheelview_h.setExtraText("", Color.parseColor("#0288ce"), 40, 70);
        wheelview_min.setWheelAdapter(new ArrayWheelAdapter<String>(this)); // 文本数据源
        wheelview_min.setWheelSize(5); // 显示数量
        wheelview_min.setSelection(2);
        wheelview_min.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelview_min.setWheelData(CommonUtils.getMinuteList()); // 数据集合
        wheelview_min.setStyle(style); // 自定义样式
        wheelview_min.setExtraText("", Color.parseColor("#0288ce"), 40, 70);
    }

    @Override
    public void initParams() {
        super.initParams();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.time_setting);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setUpTextOption(getString(R.string.storage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentPosition returns the selected index, not the label text. Index 0 is
                // the first entry of each list, and the receiver has to map it back.
                int h = wheelview_h.getCurrentPosition();
                int min = wheelview_min.getCurrentPosition();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("TimeType", type);
                bundle.putInt("h", h);
                bundle.putInt("min", min);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
    }
}
