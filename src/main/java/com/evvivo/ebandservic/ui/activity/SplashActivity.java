/*
 * Shows a fullscreen launch screen, makes sure a default user row exists in the local database,
 * animates the logo, then asks for runtime permissions before moving on. onCreate runs initData
 * before beginAlpha, so the row is written and the cache refresh has run before any later screen
 * opens. When the 1.5 second animation ends, its listener requests permissions. A grant calls
 * redirectTo, which opens PersonInfoActivity when no "uid" preference is stored and MainActivity
 * otherwise, then finishes. onRequestPermissionsResult hands each result to PermissionUtils, and
 * onDestroy stops the animation.
 */
package com.evvivo.ebandservic.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.model.UserData;
import com.evvivo.ebandservic.util.PermissionUtils;
import com.vise.baseble.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    public static final int APPLY_PERMISSION = 1;

    /**
     * Target of the animator built in beginAlpha.
     */
    @BindView(R.id.img)
    ImageView img;

    /**
     * Length in milliseconds of the whole splash animation; the permission request waits for it to
     * end, so this also sets how long the splash shows before any prompt.
     */
    private static final long ALPHA_DURATION = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Runs before the animation starts, so the default user row and the cache refresh are done
        // before redirectTo can run.
        initData();
        beginAlpha();
    }

    AnimatorSet animatorSet;

    private void beginAlpha() {

        // Fades the image from 30% to full opacity while it grows by 13% on both axes; all three
        // holders run on one ObjectAnimator, so they share timing.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.13f);

        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.13f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(img, alpha, scaleX, scaleY);


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator);
        // Accelerate interpolation makes the change slow at first and fastest near the end of the
        // 1500 ms.
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(ALPHA_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The whole list is requested at once; onPermissionGranted is the only caller of
                // redirectTo in this class, so navigation waits on the PermissionUtils outcome.
                String[] allPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_CALL_LOG};
                PermissionUtils.requestPermissions(SplashActivity.this, allPermissions, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        redirectTo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial the splash is not finished here; what follows is left to
                        // PermissionUtils.handlePermissionDenied.
                        PermissionUtils.handlePermissionDenied(SplashActivity.this);
                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the request code and grant results to PermissionUtils, which was given the
        // callback in beginAlpha; the permission names go only to super.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Chooses the next screen from the stored "uid" preference; an absent key returns the null
     * default and counts as a first run.
     */
    final void redirectTo() {

        if (PrefsUtil.getString("uid", null) == null) {
            //  这里调到注册个人信息界面
            Intent intent = new Intent(mContext, PersonInfoActivity.class);
            Bundle bundle = new Bundle();
            // Marks the caller under the key "ActivityName", so PersonInfoActivity receives
            // "SplashActivity" as the screen that opened it.
            bundle.putString("ActivityName", "SplashActivity");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        // Finishing on both branches removes the splash from the back stack, so Back from the next
        // screen does not return here.
        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // animatorSet is only assigned in beginAlpha, which onCreate calls right after
        // setContentView. A cancel also calls onAnimationEnd, so the listener is removed first;
        // that keeps it from requesting permissions on a destroyed activity.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
    }


    private void initData() {
        // Inserts a default row only when no row with UID "uid" is found (userExists returns 0);
        // on later launches the stored row, with any changes the user made, is kept.
        if (UserDataDao.instance.userExists("uid") == 0) {
            List<UserData> userDatas = new ArrayList<>();
            // Booleans are stored as the strings "true"/"false", and other screens read them with
            // Boolean.parseBoolean. Null means not set; for example, a null goal makes
            // StepActivity fall back to 10000 steps.
            UserData userData = new UserData();
            userData.setUID("uid");
            userData.setUSER_EMAIL(null);
            userData.setUSER_PWD(null);
            userData.setLAST_SYNC_DATE(null);
            userData.setIS_THIRD_LOGIN("true");
            userData.setSP_IS_FIRST_USE("false");
            userData.setSP_KEY_DEVICE_ADDRESS(null);
            userData.setSP_KEY_DEVICE_NAME(null);
            userData.setMOBILE_ANTI_LOST("false");
            userData.setLONG_SIT("false");
            userData.setLONG_SIT_START(null);
            userData.setLONG_SIT_END(null);
            userData.setLONG_SIT_DETECTION(null);
            userData.setLONG_SIT_REPEAT(null);
            userData.setGESTURE("false");
            userData.setAUTOMATIC_HEART_RATE_DETECTION("false");
            userData.setCALL_ALERT("false");
            userData.setCALL_ALERT_INTERCEPT_STRANGERS("false");
            userData.setSMS_NOTIFICATION("false");
            userData.setCONTROL_MUSIC("false");
            // Unlike the other alert and push flags, camera control starts on; TakeActivity shows
            // it through switch1.
            userData.setCONTROL_TAKE_PICTURES("true");
            userData.setPUSH_INFORMATION("false");
            userData.setPUSH_WX_INFORMATION("false");
            userData.setPUSH_QQ_INFORMATION("false");
            userData.setPUSH_SKYPE_INFORMATION("false");
            userData.setPUSH_LINE_INFORMATION("false");
            userData.setPUSH_FACEBOOK_INFORMATION("false");
            userData.setPUSH_TWITTER_INFORMATION("false");
            userData.setPUSH_WHATSAPP_INFORMATION("false");
            userData.setUSER_INFO_IMG(null);
            userData.setUSER_INFO_LOCAL_IMG(null);
            userData.setUSER_INFO_NAME(null);
            userData.setUSER_INFO_BIRTH(null);
            userData.setUSER_INFO_GOAL(null);
            userData.setUSER_CONTACT(null);
            userData.setUSER_CONTACT_NAME(null);
            // Numbers stay strings: height "170" is later passed to Integer.parseInt in
            // TempActivity, and UNIT_IS_METRIC "true" makes StepActivity show distance in Km.
            userData.setUSER_INFO_SEX("0");
            userData.setUSER_INFO_WEIGHT("60");
            userData.setUNIT_IS_METRIC("true");
            userData.setUSER_INFO_HEIGHT("170");
            userDatas.add(userData);
            UserDataDao.instance.insertAll(userDatas);
        }
        // Called on both paths, so the refresh runs even when no row was inserted.
        UserDataDao.refreshCache();
    }


}
