/*
 * Lets the user pick a sex by tapping one of two icons, tints the chosen one and saves "0" or "1"
 * to the "sex" field of the first cached user. onCreate sets the layout and a translucent status
 * bar. initTitleBar adds navigation, the title and a "next" option that leads to HeightActivity.
 * onClick handles taps on the two icons.
 */
package com.evvivo.ebandservic.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

public class SexActivity extends BaseActivity {


    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.man)
    AppCompatImageView man;
    @BindView(R.id.woman)
    AppCompatImageView woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_sex);
        StatusBarUtils.setStatusBarTranslucent(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_person_sex);

        // "Next" starts HeightActivity and finishes this activity, so going back from the height
        // screen does not return here; leaving does not require a choice first.
        mCommonTopBar.setUpTextOption(getString(R.string.next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,HeightActivity.class));
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.man, R.id.woman})
    public void onClick(View view) {
        // Both drawables are reloaded on each tap so that both icons get a fresh tint: the chosen
        // one blue or magenta, the other black.
        final Drawable man_draw = getResources().getDrawable(
                R.drawable.man);
        final Drawable woman_draw= getResources().getDrawable(
                R.drawable.woman);
        switch (view.getId()) {
            case R.id.man:
                man.setImageDrawable(tintDrawable(man_draw, ColorStateList.valueOf(Color.BLUE)));
                woman.setImageDrawable(tintDrawable(woman_draw, ColorStateList.valueOf(Color.BLACK)));
                // Man is stored as "0" and woman as "1", both as strings; AppState.cachedUsers
                // must hold at least one user or get(0) throws.
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(),"sex","0");
                break;
            case R.id.woman:
                man.setImageDrawable(tintDrawable(man_draw, ColorStateList.valueOf(Color.BLACK)));
                woman.setImageDrawable(tintDrawable(woman_draw, ColorStateList.valueOf(Color.MAGENTA)));
                UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(),"sex","1");

                break;
        }
    }

    /**
     * DrawableCompat.wrap lets setTintList work on older platform versions; the returned wrapper,
     * not the argument, carries the tint and is the one to display.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);

        return wrappedDrawable;
    }
}
