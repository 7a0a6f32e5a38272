// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (not served).
package com.flyco.tablayout.listener;

/** Told when a tab is tapped: onTabSelect for a new tab, onTabReselect for the current one. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
