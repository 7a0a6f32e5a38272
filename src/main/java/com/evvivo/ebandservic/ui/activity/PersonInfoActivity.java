/*
 * Shows the first cached user's profile rows on each resume, and writes every edit through save(),
 * which stores one column for that user's UID and then redraws the rows from the cached user. The
 * confirm button first makes sure a uid is stored. It then either continues the set-up screens or
 * posts the profile and, on success, pushes it to a connected bracelet. A picked image is
 * re-encoded to a local PNG, recorded, and uploaded, and the server's address is stored in a
 * second column. Every method here assumes AppState.cachedUsers holds at least one user.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.callback.StringCallback2;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.http.ApiClient;
import com.evvivo.ebandservic.model.Result;
import com.evvivo.ebandservic.model.UserData;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.ItemLinearLayout;
import com.evvivo.ebandservic.ui.widget.RunningCircle;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.NetworkUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.google.gson.Gson;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.PrefsUtil;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Call;

/**
 * The user's profile: avatar, nickname, sex, birthday, height, weight and unit, each stored on
 * the cached user as it is edited. Opened from the "My" tab it edits the profile, and the button
 * sends it to the server and, when connected, to the bracelet. Opened at the start ("ActivityName"
 * is "SplashActivity" on a first run or "register" after signing up) the button leads on to the
 * set-up steps SexActivity → HeightActivity → WeightActivity, which sends the profile and opens
 * MainActivity.
 */
public class PersonInfoActivity extends BaseActivity {

    /**
     * Request code for the image picker, checked in onActivityResult so other results are ignored.
     */
    private static final int PICK_IMAGE = 1;

    @BindView(R.id.img)
    RunningCircle img;
    @BindView(R.id.item_name)
    ItemLinearLayout itemName;
    @BindView(R.id.item_sex)
    ItemLinearLayout itemSex;
    @BindView(R.id.item_birth)
    ItemLinearLayout itemBirth;
    @BindView(R.id.item_height)
    ItemLinearLayout itemHeight;
    @BindView(R.id.item_weight)
    ItemLinearLayout itemWeight;
    @BindView(R.id.item_unit)
    ItemLinearLayout item_unit;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    /** "SplashActivity" or "register" during the first set-up, null when editing. */
    private String activityName;
    /**
     * Progress dialog held across the asynchronous profile send so both callbacks can dismiss it.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; a null value is what makes the confirm button send the
        // profile instead of moving on to SexActivity.
        activityName = getIntent().getStringExtra("ActivityName");
        setContentView(R.layout.activity_person_info);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.green), 112);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.act_person_title);
    }

    /** Refreshes the rows, also after TempActivity (the height picker) has stored a new height. */
    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing here instead of once in onCreate lets values changed on another screen, such
        // as the height, show on return.
        showProfile();
    }

    private void showProfile() {
        // The first cached user is the one shown and edited; an empty cache makes this call throw.
        UserData user = AppState.cachedUsers.get(0);
        value(itemName).setText(user.getUSER_INFO_NAME());
        // Only the stored value "1" shows female; any other value shows male, which matches the
        // sex dialog storing item index 0 for male and 1 for female.
        value(itemSex).setText("1".equals(user.getUSER_INFO_SEX()) ? R.string.act_sex_female : R.string.act_sex_male);
        value(itemBirth).setText(user.getUSER_INFO_BIRTH());
        value(itemHeight).setText(user.getUSER_INFO_HEIGHT() + "cm");
        value(itemWeight).setText(user.getUSER_INFO_WEIGHT() + "kg");
        // Boolean.parseBoolean is true only for "true" in any case, so a missing or other flag
        // shows the inch label.
        value(item_unit).setText(Boolean.parseBoolean(user.getUNIT_IS_METRIC())
                ? R.string.action_setting_metric : R.string.action_setting_inch);
        // The avatar is redrawn only when a local path is stored.
        if (user.getUSER_INFO_LOCAL_IMG() != null) {
            img.setImgSrc(BitmapFactory.decodeFile(user.getUSER_INFO_LOCAL_IMG()));
        }
    }

    /** The value text of a row (child 3 of its RelativeLayout). */
    private static TextView value(ItemLinearLayout item) {
        // Depends on the row layout: the first child must be a RelativeLayout whose fourth child
        // is the value TextView, or the casts fail.
        return (TextView) ((RelativeLayout) item.getChildAt(0)).getChildAt(3);
    }

    private void save(String field, String data) {
        // The field is a column key such as "name", "sex", "birth", "weight" or "metric", written
        // for the cached user's UID; the rows are then redrawn.
        UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), field, data);
        showProfile();
    }

    @Override
    @OnClick({R.id.img, R.id.item_name, R.id.item_sex, R.id.item_birth, R.id.item_height,
            R.id.item_weight, R.id.item_unit, R.id.bt_ok})
    public void onClick(View view) {
        UserData user = AppState.cachedUsers.get(0);
        switch (view.getId()) {
            case R.id.img:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                break;
            case R.id.item_name:
                // The input starts with the current name; unlike the weight, an empty entry is
                // saved as it is.
                new MaterialDialog.Builder(this)
                        .title(R.string.act_person_name)
                        .input("", user.getUSER_INFO_NAME(), (d, input) -> save("name", input.toString()))
                        .show();
                break;
            case R.id.item_sex:
                new MaterialDialog.Builder(this)
                        .title(R.string.act_person_sex)
                        .items(getString(R.string.act_sex_male), getString(R.string.act_sex_female))
                        .itemsCallback((d, v, which, text) -> save("sex", String.valueOf(which)))
                        .show();
                break;
            case R.id.item_birth:
                LocalDate birth;
                try {
                    // A birthday that fails to parse as an ISO date such as 1990-01-01 starts the
                    // picker at 1 January 1990 instead.
                    birth = LocalDate.parse(user.getUSER_INFO_BIRTH());
                } catch (RuntimeException e) {
                    birth = new LocalDate(1990, 1, 1);
                }
                // The picker's months run from 0 and Joda's from 1, hence -1 when opening and +1
                // when saving; picking 5 March gives month 2, stored as "1990-03-05" in the ISO
                // form read above.
                new DatePickerDialog(this,
                        (v, year, month, day) -> save("birth", new LocalDate(year, month + 1, day).toString()),
                        birth.getYear(), birth.getMonthOfYear() - 1, birth.getDayOfMonth()).show();
                break;
            case R.id.item_height:
                // The height is chosen on TempActivity, and onResume shows it on return.
                startActivity(new Intent(this, TempActivity.class));
                break;
            case R.id.item_weight:
                new MaterialDialog.Builder(this)
                        .title(R.string.act_person_weight)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("kg", user.getUSER_INFO_WEIGHT(), (d, input) -> {
                            // An empty entry is ignored, so the stored weight stays.
                            if (input.length() > 0) {
                                save("weight", input.toString());
                            }
                        })
                        .show();
                break;
            case R.id.item_unit:
                new MaterialDialog.Builder(this)
                        .title(R.string.activity_setting_unit)
                        .items(R.array.unit)
                        .itemsCallback((d, v, which, text) -> save("metric", Boolean.toString(which == 0)))
                        .show();
                break;
            case R.id.bt_ok:
                // Runs before either branch, so a uid exists whether the profile is sent now or at
                // the end of the set-up steps.
                ensureUid();
                if (activityName != null) {
                    // During set-up the screen finishes after opening SexActivity, so back does
                    // not return here.
                    startActivity(new Intent(this, SexActivity.class));
                    finish();
                } else {
                    sendProfile();
                }
                break;
        }
    }

    /**
     * Stores the uid the profile is kept under on the server. A first run without an account gets
     * one of its own and is sent like a third-party user's, to registerQuser, which takes any uid (as the
     * default user row says; after a log-out the row may still hold the last account's flag).
     */
    private void ensureUid() {
        // A stored uid is never replaced; one is generated only when none exists.
        if (PrefsUtil.getString("uid", null) == null) {
            PrefsUtil.putString("uid", UUID.randomUUID().toString());
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "is_third_login", "true");
        }
    }

    private void sendProfile() {
        // Without a network nothing is sent, but the edits stay in the local store.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        final UserData user = AppState.cachedUsers.get(0);
        dialog = new MaterialDialog.Builder(this)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();
        ApiClient.updateUserInfo(this, ApiClient.profileParams(), new StringCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Toast.makeText(mContext, R.string.act_person_save_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                LogUtil.log(response);
                // Gson yields null for an empty reply; only code 0 counts as success.
                Result result = new Gson().fromJson(response, Result.class);
                if (result == null || result.code != 0) {
                    Toast.makeText(mContext, R.string.act_person_save_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bracelet is updated only when connected and only after the server has
                // accepted the profile.
                if (BraceletManager.isConnected()) {
                    // The same frames MainActivity sends on connecting (setUserInfo, setUnit).
                    BraceletManager.setPersonalInfo(Integer.parseInt(user.getUSER_INFO_HEIGHT()),
                            Integer.parseInt(user.getUSER_INFO_WEIGHT()), Integer.parseInt(user.getUSER_INFO_SEX()));
                    // Each flag is 0 or 1: 0 for metric, for a 24-hour clock and for a Chinese
                    // locale, 1 otherwise.
                    BraceletManager.setUnit(Boolean.parseBoolean(user.getUNIT_IS_METRIC()) ? 0 : 1,
                            CommonUtils.is24HourFormat(mContext) ? 0 : 1, CommonUtils.isChineseLocale(mContext) ? 0 : 1);
                }
                Toast.makeText(mContext, R.string.act_person_saved, Toast.LENGTH_SHORT).show();
                // The screen closes only on success; on failure it stays open so the user can try
                // again.
                finish();
            }
        });
    }

    /** A picked image becomes the avatar: shown, kept as a local file and uploaded. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, or a result without a URI leaves the avatar
        // unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for content that is not a decodable image, and then
            // nothing is stored or uploaded.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return;
            }
            File file = CommonUtils.createImageFile(this);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the written file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The local path is stored before the upload, so the new avatar shows even if the
            // upload fails.
            save("local_imgUrl", file.getAbsolutePath());
            // A uid is stored before the upload, just as before sending the profile.
            ensureUid();
            ApiClient.uploadFile(this, file.getAbsolutePath(), new StringCallback2() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(mContext, R.string.act_person_save_fail, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The reply's data.headimg is the avatar's address on the server.
                    LogUtil.log(response);
                    try {
                        String url = new JSONObject(response).getJSONObject("data").getString("headimg");
                        // The server address goes to imgUrl, separate from the local_imgUrl path
                        // used for display.
                        save("imgUrl", url);
                    } catch (JSONException e) {
                        Toast.makeText(mContext, R.string.act_person_save_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IOException e) {
            // A read or write failure is only logged; the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttpUtils requests tagged with this activity, whose callbacks dismiss
        // dialogs and show toasts on it.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(this);
    }
}
