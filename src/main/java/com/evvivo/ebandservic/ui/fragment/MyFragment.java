/*
 * Shows a two-column grid of eight settings tiles and turns a tile tap into navigation or log-out.
 * onCreateView inflates the layout, binds rv_my through ButterKnife, builds the tile list with
 * getData and hands it to a SettingsAdapter whose listener is built with this fragment. The static
 * onSettingsItemClick maps a tapped position to an action, so the tile order in getData and the
 * case numbers there must change together. shareListener is the callback passed to Umeng when the
 * WeChat authorization is revoked during log-out.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.model.Settings;
import com.evvivo.ebandservic.ui.activity.AboutActivity;
import com.evvivo.ebandservic.ui.activity.ContactActivity;
import com.evvivo.ebandservic.ui.activity.DeviceActivity;
import com.evvivo.ebandservic.ui.activity.LoginActivity;
import com.evvivo.ebandservic.ui.activity.MainActivity;
import com.evvivo.ebandservic.ui.activity.OpinionActivity;
import com.evvivo.ebandservic.ui.activity.PersonInfoActivity;
import com.evvivo.ebandservic.ui.activity.PersonalGoalsActivity;
import com.evvivo.ebandservic.ui.activity.UpdateActivity;
import com.evvivo.ebandservic.ui.adapter.SettingsAdapter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView; null before that call.
     */
    @BindView(R.id.rv_my)
    public RecyclerView rv_my;
    /**
     * Built with this fragment and handed to deleteOauth in the log-out case, so it receives the
     * result of revoking the WeChat authorization.
     */
    UMAuthListener shareListener = new MyFragmentShareListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater argument is unused; inflating with a null parent means the layout_
        // attributes on the XML root are not applied against container.
        View view = View.inflate(getContext(),R.layout.fragment_my,null);
        // Must run before rv_my is touched on the next line, otherwise the field is still null.
        ButterKnife.bind(this,view);
        // Two columns; getData() supplies eight tiles.
        rv_my.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // A fresh tile list is built each time the view is created, reading drawables and strings
        // from the current resources.
        SettingsAdapter settingsAdapter = new SettingsAdapter(getActivity(),getData());
        rv_my.setAdapter(settingsAdapter);
        // Taps reach the listener built with this fragment; the adapter is attached first so the
        // listener is set on the adapter the grid uses.
        settingsAdapter.setListener(new MyTileClickListener(this));
        return view;
    }

    /**
     * The list order is the contract with onSettingsItemClick: index 0 is the device tile, 4 is
     * upgrade, 6 is about, 7 is log-out. Reordering or inserting here needs the same change in the switch.
     */
    private List<Settings> getData(){
        List<Settings> settings = new ArrayList<>();
        // Each tile pairs a drawable with a localized string; getActivity and getResources need
        // the fragment to be attached, which holds inside onCreateView.
        Drawable myEquipment =  ContextCompat.getDrawable(getActivity(),R.drawable.my_device_img);
        String device = getResources().getString(R.string.frag_me_my_device);
        Settings setting1 = new Settings(myEquipment,device);
        settings.add(setting1);

        Drawable informationImg = ContextCompat.getDrawable(getActivity(),R.drawable.my_profile_img);
        String information = getResources().getString(R.string.frag_me_info);
        Settings setting2 = new Settings(informationImg,information);
        settings.add(setting2);

        Drawable call = ContextCompat.getDrawable(getActivity(),R.drawable.call_img);
        String contact = getResources().getString(R.string.activity_setting_contact);
        Settings setting3  = new Settings(call,contact);
        settings.add(setting3);

        Drawable target = ContextCompat.getDrawable(getActivity(),R.drawable.target_img);
        String goalSetting = getResources().getString(R.string.frag_me_goal_setting);
        Settings setting4 = new Settings(target,goalSetting);
        settings.add(setting4);

        Drawable upGrade = ContextCompat.getDrawable(getActivity(),R.drawable.update_img);
        String productUpdate = getResources().getString(R.string.software_upgrade);
        Settings setting5 = new Settings(upGrade,productUpdate);
        settings.add(setting5);

        // Despite the local name, this is the feedback tile at index 5, which opens
        // OpinionActivity.
        Drawable moreComing = ContextCompat.getDrawable(getActivity(),R.drawable.opinion_img);
        String feedBack = getResources().getString(R.string.frag_me_feedback);
        Settings setting6 = new Settings(moreComing,feedBack);
        settings.add(setting6);

        Drawable aboutBand = ContextCompat.getDrawable(getActivity(),R.drawable.about_img);
        String about = getResources().getString(R.string.activity_setting_about);
        Settings setting7 = new Settings(aboutBand,about);
        settings.add(setting7);

        // Last tile, index 7, drives the log-out branch.
        Drawable logoutImg = ContextCompat.getDrawable(getActivity(),R.drawable.logout_img);
        String logout = getResources().getString(R.string.frag_me_logout);
        Settings setting8 = new Settings(logoutImg,logout);
        settings.add(setting8);
        return settings;
    }

    /**
     * Position is the adapter index from getData(). Indexes 0 to 6 open a screen; 7 logs out, and
     * any other value does nothing.
     */
    static void onSettingsItemClick(MyFragment fragment, int position) {
        // With two columns, positions run left to right and top to bottom; e.g. the right tile in
        // the second row is position 3 and opens PersonalGoalsActivity.
        switch (position){
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), DeviceActivity.class));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), PersonInfoActivity.class));
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), ContactActivity.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.getActivity(), PersonalGoalsActivity.class));
                break;
            case 4:
                // the upgrade screen needs a connected band
                if (!com.vise.baseble.BraceletManager.isConnected()) {
                    // The toast plus break leaves the user on this screen without starting
                    // UpdateActivity.
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(R.string.activity_setting_not_connected), Toast.LENGTH_SHORT).show();
                    break;
                }
                fragment.startActivity(new Intent(fragment.getActivity(), UpdateActivity.class));
                break;
            case 5:
                fragment.startActivity(new Intent(fragment.getActivity(), OpinionActivity.class));
                break;
            case 6:
                fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
                break;
            case 7:
                // The WeChat authorization is revoked only when one exists; the stored "uid" is
                // then cleared and the login screen opens either way.
                if (UMShareAPI.get(fragment.getActivity())
                        .isAuthorize(fragment.getActivity(), SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(fragment.getActivity())
                            .deleteOauth(fragment.getActivity(), SHARE_MEDIA.WEIXIN, fragment.shareListener);
                }
                // Writing null to "uid" clears the stored user id before the login screen opens.
                com.vise.baseble.util.PrefsUtil.putString("uid", null);
                // LoginActivity is started before both activities are finished: the one held in
                // the static MainActivity.Instance and the one hosting this fragment, so back
                // navigation after log-out does not return to them.
                fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                MainActivity.Instance.finish();
                fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }
}
