/*
 * Collects the user's body weight on a ruler, with a kg/lb wheel that switches the ruler's range,
 * and then submits the cached profile. Every ruler change writes the weight, in kg, for the first
 * cached user straight to UserDataDao. The next button copies that cached user's fields into a
 * request for ApiClient.updateUserInfo and, on a matching reply, opens MainActivity.
 * AppState.cachedUsers must hold at least one user, since every path reads entry 0.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.model.Result;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.RulerView;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class WeightActivity extends BaseActivity implements OnItemSelectedListener,RulerView.OnValueChangeListener{

    @BindView(R.id.height)
    TextView weightValue;
    @BindView(R.id.unit)
    WheelView unit;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.ruler)
    RulerView ruler;
    /**
     * Position chosen on the unit wheel: 0 for kg and 1 for lb, matching the order the list is
     * built in onCreate.
     */
    private int index=0;
    /**
     * Created on first use by showDialog and dismissed by both request callbacks.
     */
    MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_weight);
        StatusBarUtils.setStatusBarTranslucent(this);
        ruler.setOnValueChangeListener(this);

        ArrayList<String> list = new ArrayList<>();
        // Order matters: onChange and onItemSelected read index 0 as kg and any other index as lb.
        list.add("kg"); list.add("lb");

        unit.setCyclic(false);
        unit.setAdapter(new ArrayWheelAdapter<String>(list,2));//设置适配器
        unit.setOnItemSelectedListener(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_person_weight);
        mCommonTopBar.setUpTextOption(getString(R.string.next), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only a toast is shown; no request or dialog starts.
                if (!NetworkUtils.isNetworkAvailable(WeightActivity.this)) {
                    Toast.makeText(WeightActivity.this, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request, so dialog is non-null when either callback
                    // dismisses it.
                    showDialog();
                    // All fields come from the first cached user, not from the views on this
                    // screen.
                    Map<String, String> params = ApiClient.profileParams();
                    ApiClient.updateUserInfo(mContext, params, new StringCallback2() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            Toast.makeText(mContext, R.string.activity_login_fail, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            com.vise.baseble.util.LogUtil.log(response);
                            // Only a reply whose code is 0 counts as success; otherwise the
                            // dialog closes and the user stays on this screen.
                            Result result = new Gson().fromJson(response, Result.class);
                            if (result != null && result.code == 0) {
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * For example, in lb mode a ruler value of 150 shows "150" and stores (int)(150 / 2.2) = 68;
     * in kg mode a value of 60 is stored as 60.
     */
    @Override
    public void onChange(RulerView ruler, float value) {
        weightValue.setText((int)value+"");
        // the stored weight is always in kg, so pounds are converted back
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(),
                "weight", String.valueOf(index == 0 ? (int)value : (int)(value / 2.2)));
    }

    /**
     * kg uses a range of 40–100 starting at 60, and lb uses 100–220 starting at 130.
     */
    @Override
    public void onItemSelected(int index) {
        this.index=index;
        ruler.setMaxValue(index==0?100:220);
        ruler.setMinValue(index==0?40:100);
        ruler.setSelectedValue(index==0?60:130);
    }

    /**
     * Builds the wait dialog only on the first call, with outside taps unable to cancel it; later
     * calls show the same instance again.
     */
    final void showDialog() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.activity_login)
                    .content(R.string.please_wait)
                    .progress(true, 0).show();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.show();
        }
    }

}
