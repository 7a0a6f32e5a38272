/*
 * Shows ten settings tiles, each an icon and a label, in a two-column grid, and opens the matching
 * settings screen when one is tapped. onCreateView builds the tile list and hands it to
 * SettingsAdapter. Taps come back through SettingsTileClickListener to the static onSettingClick
 * with the tile's position. That position indexes both the list order and the switch in
 * onSettingClick, so the two must stay in the same order. A screen opens only while
 * BraceletManager reports a connection; otherwise a short toast is shown.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.content.Intent;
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
import com.evvivo.ebandservic.ui.activity.AlarmActivity;
import com.evvivo.ebandservic.ui.activity.AutomaticDetectionHeartActivity;
import com.evvivo.ebandservic.ui.activity.ComingActivity;
import com.evvivo.ebandservic.ui.activity.DoNotDisturbActivity;
import com.evvivo.ebandservic.ui.activity.LiftTheWristActivity;
import com.evvivo.ebandservic.ui.activity.MusicActivity;
import com.evvivo.ebandservic.ui.activity.NotifyActivity;
import com.evvivo.ebandservic.ui.activity.SearchBraceletActivity;
import com.evvivo.ebandservic.ui.activity.SedentaryActivity;
import com.evvivo.ebandservic.ui.activity.SmsActivity;
import com.evvivo.ebandservic.ui.adapter.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {

    @BindView(R.id.rv_settings) public RecyclerView rv_settings;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, and ButterKnife fills rv_settings from it, so bind
        // must run before the layout manager is set.
        View fragmentView = View.inflate(getContext(), R.layout.fragment_settings, null);
        ButterKnife.bind(this, fragmentView);

        // Two columns put the ten tiles in five rows.
        rv_settings.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // A tile's list index equals the position later passed to onSettingClick, so adding,
        // removing or moving a tile here needs the same change in its switch. Index 0 leads to
        // ComingActivity and index 9 to AutomaticDetectionHeartActivity.
        List<Settings> settingsList = new ArrayList<>();
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.call_img), getResources().getString(R.string.frag_play_incoming)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.sms_img), getResources().getString(R.string.frag_play_sms)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.alarm_img), getResources().getString(R.string.frag_play_alarm)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.app_message_img), getResources().getString(R.string.frag_play_app_notif)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.sleep_img), getResources().getString(R.string.do_not_disturb_mode)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.music_img), getResources().getString(R.string.frag_play_music)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.search_devices_img), getResources().getString(R.string.frag_play_bracelet)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.sedentary_img), getResources().getString(R.string.frag_play_long_sit)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.bright_img), getResources().getString(R.string.frag_play_gesture)));
        settingsList.add(new Settings(ContextCompat.getDrawable(getActivity(), R.drawable.heart_img), getResources().getString(R.string.automatic_detection_heart)));
        SettingsAdapter adapter = new SettingsAdapter(getActivity(), settingsList);
        rv_settings.setAdapter(adapter);

        // Clicks are routed through SettingsTileClickListener, which receives this fragment so it can
        // call onSettingClick.
        adapter.setListener(new SettingsTileClickListener(this));

        return fragmentView;
    }

    // Opens the setting page at the given position, only while the bracelet is connected
    static void onSettingClick(SettingsFragment fragment, int position) {
        // The connection is checked on each tap, not when the grid is built, so the tiles show
        // while disconnected but open nothing.
        if (!com.vise.baseble.BraceletManager.isConnected()) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getResources().getString(R.string.activity_setting_not_connected), Toast.LENGTH_SHORT).show();
        } else {
            // fragment.getActivity() is the context for every intent and for the toast; positions
            // outside 0 to 9 fall to default and do nothing.
            switch (position) {
                case 0:
                    fragment.startActivity(new Intent(fragment.getActivity(), ComingActivity.class));
                    break;
                case 1:
                    fragment.startActivity(new Intent(fragment.getActivity(), SmsActivity.class));
                    break;
                case 2:
                    fragment.startActivity(new Intent(fragment.getActivity(), AlarmActivity.class));
                    break;
                case 3:
                    fragment.startActivity(new Intent(fragment.getActivity(), NotifyActivity.class));
                    break;
                case 4:
                    fragment.startActivity(new Intent(fragment.getActivity(), DoNotDisturbActivity.class));
                    break;
                case 5:
                    fragment.startActivity(new Intent(fragment.getActivity(), MusicActivity.class));
                    break;
                case 6:
                    fragment.startActivity(new Intent(fragment.getActivity(), SearchBraceletActivity.class));
                    break;
                case 7:
                    fragment.startActivity(new Intent(fragment.getActivity(), SedentaryActivity.class));
                    break;
                case 8:
                    fragment.startActivity(new Intent(fragment.getActivity(), LiftTheWristActivity.class));
                    break;
                // This is the last tile, matching the tenth entry added in onCreateView.
                case 9:
                    fragment.startActivity(new Intent(fragment.getActivity(), AutomaticDetectionHeartActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

}
