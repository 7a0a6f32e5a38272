package com.evvivo.ebandservic.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: the host activity as context (under both names the fragments use)
 * and a click handler they override.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
    }
}
