/*
 * Applies a step goal picked in the options picker by showing it with the step suffix in the given
 * TextView and saving it as the first cached user's "goal".
 */
package com.evvivo.ebandservic.ui.fragment;

import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.MyOptionsPickerView;

import java.util.ArrayList;

final class MeGoalPickerListener implements MyOptionsPickerView.OnOptionsSelectListener {
  final MeFragment fragment;
  final ArrayList list;
  final TextView textView;

  MeGoalPickerListener(MeFragment fragment, ArrayList list, TextView textView) {
    super();
    this.fragment = fragment;
    this.list = list;
    this.textView = textView;
  }

  @Override
  public final void onOptionsSelect(int pos1, int pos2, int pos3) {
    // Only the first wheel's index is used; pos2 and pos3 are ignored.
    String selected = this.list.get(pos1).toString();
    // The label is set before parsing, so a non-numeric entry updates the text but throws before
    // anything is saved.
    this.textView.setText(new StringBuilder().append(selected).append(this.fragment.getString(R.string.frag_home_step)).toString());
    // Parsing and re-stringifying stores a canonical number, for example "+5000" is saved as
    // "5000".
    int goal = Integer.parseInt(selected);
    UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "goal", String.valueOf(goal));
    return;
  }
}
