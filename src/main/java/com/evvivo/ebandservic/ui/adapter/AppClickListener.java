/*
 * Toggles an app's push setting when its selector image is tapped. It inverts the open flag of the
 * adapter's list entry, writes "true" or "false" as text under that position's push key for the
 * first cached user, and swaps the selector image to match. Requires AppState.cachedUsers to hold
 * at least one user.
 */
package com.evvivo.ebandservic.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;

final class AppClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    final int position;
    final AppAdapter.AppViewHolder holder;

    AppClickListener(AppAdapter adapter, int position, AppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when the row was bound, and it indexes both the app list and
        // pushKeys.
        if (adapter.apps.get(position).isopen()) {
            adapter.apps.get(position).setIsopen(false);
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), AppAdapter.pushKeys[position],"false");
            holder.selectorView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.app_selector_img));
        }else {
            adapter.apps.get(position).setIsopen(true);
            UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), AppAdapter.pushKeys[position],"true");
            holder.selectorView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.app_selectors_img));
        }
    }
}
