package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.MnScaleBar;

/**
 * Dialog-style height picker that shows the scale bar's current value in cm and stores it on the
 * cached user as it moves.
 */
public class TempActivity extends BaseActivity {

    @BindView(R.id.scale_bar)
    MnScaleBar scale_bar;
    @BindView(R.id.tv_height)
    TextView tv_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        setFinishOnTouchOutside(false);//点击外部窗口不会关闭
        //屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //弹窗高度
        p.height = (int) (display.getHeight() * 0.65);
        //dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗,这里不需要背景变暗
        p.dimAmount = 0.0f;
        getWindow().setAttributes(p);
        scale_bar.setOnScrollListener(new MnScaleBar.OnScrollListener() {
            @Override
            public void onScrollScale(int scale) {
                tv_height.setText(scale + "cm");
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "height", String.valueOf(scale));
            }
        });
        // Starts at the stored height: PersonInfoActivity's height row opens this picker.
        scale_bar.setSelectedValue(Integer.parseInt(AppState.cachedUsers.get(0).getUSER_INFO_HEIGHT()));
    }
}
