/*
 * Screen for a live blood-pressure measurement. onCreateView reuses a cached view tree, registers
 * with EventBus, draws the icon for the running-circle widget and shows the last
 * systolic/diastolic values kept as statics on HomeFragment. The test button asks the bracelet to
 * start or stop a realtime reading. The device's byte frames then arrive in getByte on the main
 * thread, which updates the button label, the measuring flag and the readout. The circle animation
 * runs only between onResume and onPause.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.ui.widget.RoundButton;
import com.evvivo.ebandservic.ui.widget.RunningCircle;
import com.vise.baseble.BraceletManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodFragment extends BaseFragment {
    private View rootView;
    @BindView(R.id.tv_blood)
    TextView tvBlood;
    @BindView(R.id.bt_test)
    RoundButton btTest;
    @BindView(R.id.img)
    RunningCircle img;
    private HomeFragment homeFragment;
    private boolean measuring;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated tree is kept in rootView and reused when the view is recreated.
        // ButterKnife.bind still runs each time so the fields point at this tree.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.frag_blood, null);
        }
        ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same instance while unregister happens only in
        // onDestroy. Registering an already-registered subscriber makes EventBus throw, hence the
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Render the drawable into a bitmap on newer platforms, decode it directly otherwise
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = mContext.getDrawable(R.drawable.ic_data_usage_blue_24dp);
            // The bitmap takes the drawable's intrinsic pixel size, and the bounds are set to the
            // whole canvas so the drawing fills it exactly.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_data_usage_blue_24dp);
        }
        img.setImgSrc(bitmap);
        // The cast requires the parent fragment to be a HomeFragment, otherwise it throws
        // ClassCastException. The displayed values come from HomeFragment's static fields, not
        // from this reference.
        homeFragment = (HomeFragment) getParentFragment();
        tvBlood.setText(HomeFragment.systolic + "/" + HomeFragment.diastolic);

        return rootView;
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.bt_test})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                break;
            case R.id.iv_right:
                break;
            case R.id.bt_test:
                // The flag is passed inverted: false (idle) starts a reading and true stops it.
                // measuring itself is not changed here, only when the device's reply reaches
                // getByte.
                if (BraceletManager.isConnected()) {
                    BraceletManager.requestRealtimeBloodPressure(!measuring);
                } else {
                    Toast.makeText(mContext, R.string.activity_setting_not_connected, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the one-time registration guarded in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] byte_data) {
        // Expects byte_data to hold at least two bytes, five on the reading path and eight for the
        // second frame kind. Frames starting 2, 0x10 change state. If byte 2 is 1 and byte 3 is 0,
        // the button shows the stop label. If byte 2 is 1 and byte 3 is non-zero, bytes 3 and 4
        // are a reading. Any other byte 2 restores the start label.
        if (byte_data[0] == 2 && byte_data[1] == 0x10) {
            if (byte_data[2] == 1) {
                if (byte_data[3] == 0) {
                    btTest.setText(R.string.activity_heart_measure_stop);
                    // measuring is toggled rather than set, so it stays correct only if start and
                    // stop replies alternate.
                    measuring = !measuring;
                } else {
                    // & 0xff reads the signed bytes as 0–255, so a raw byte of -126 is shown as
                    // 130.
                    tvBlood.setText((byte_data[3] & 0xff) + "/" + (byte_data[4] & 0xff));
                }

            } else {
                btTest.setText(R.string.activity_heart_measure);
                measuring = !measuring;
            }
        }
        // Frames starting 2, 7 carry a reading in bytes 6 and 7 and only update the text.
        if (byte_data[0] == 2 && byte_data[1] == 7) {
            tvBlood.setText((byte_data[6] & 0xff) + "/" + (byte_data[7] & 0xff));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        img.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        img.stop();
    }
}
