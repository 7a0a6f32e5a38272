/*
 * Shows step, sleep and heart history pages under a tab bar, swapping them in one child container.
 * onCreateView builds the tabs, adds the step page directly and hands tab selections to a
 * RecordTabListener built with this fragment. EventBus events whose message is a tab index written
 * as text also reach showFragment. Each page is created on first use and kept in a field, so later
 * selections reuse the same instance. The EventBus registration made when the view is created is
 * dropped in onDestroyView.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseFragment;
import com.evvivo.ebandservic.model.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment {

    /**
     * Each is null until first shown; stepFragment is set in onCreateView, the other two in
     * showFragment.
     */
    private Fragment stepFragment, sleepFragment, heartFragment;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_record, null);
        ButterKnife.bind(this, view);

        // The check keeps a re-created view from registering this subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Tab order fixes the index mapping used by showFragment: 0 is step, 1 is sleep and 2 is
        // heart.
        String[] strings = { mContext.getString(R.string.frag_home_workout)
                                                       , mContext.getString(R.string.frag_home_sleep)
                , mContext.getString(R.string.frag_home_heart) };
        mTabLayout.addTab(mTabLayout.newTab().setText(strings[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(strings[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(strings[2]));
        mTabLayout.addOnTabSelectedListener(new RecordTabListener(this));
        stepFragment = new StepHisFragment();
        // The container starts empty, so the first page is added rather than replaced.
        getChildFragmentManager().beginTransaction().add(R.id.record_fragment, stepFragment).commit();

        return view;
    }

    public final void showFragment(int tableIndex) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        // An index outside 0 to 2 leaves the transaction empty, so the commit keeps the current
        // page.
        switch (tableIndex) {
            default:
                break;
            case 0:
                if ((this.stepFragment != null)) {
                    fragmentTransaction.replace(R.id.record_fragment, this.stepFragment);
                } else {
                    this.stepFragment = new StepHisFragment();
                    fragmentTransaction.replace(R.id.record_fragment, this.stepFragment);
                }
                break;
            case 1:
                if ((this.sleepFragment != null)) {
                    fragmentTransaction.replace(R.id.record_fragment, this.sleepFragment);
                } else {
                    this.sleepFragment = new SleepHisFragment();
                    fragmentTransaction.replace(R.id.record_fragment, this.sleepFragment);
                }
                break;
            case 2:
                if ((this.heartFragment != null)) {
                    fragmentTransaction.replace(R.id.record_fragment, this.heartFragment);
                } else {
                    this.heartFragment = new HeartHisFragment();
                    fragmentTransaction.replace(R.id.record_fragment, this.heartFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getStr_Message() != null) {
            // parseInt throws NumberFormatException on text that is not an integer; a message of
            // "1" shows the sleep page.
            int tableIndex = Integer.parseInt(event.getStr_Message());
            showFragment(tableIndex);
        }
    }
}
