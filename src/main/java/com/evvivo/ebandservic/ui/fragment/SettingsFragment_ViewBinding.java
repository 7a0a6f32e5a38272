/*
 * Binds SettingsFragment's RecyclerView field from the inflated view and clears that field again
 * on unbind.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the view with this id is missing or is not a RecyclerView.
        target.rv_settings = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'rv_settings'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_settings = null;

        this.target = null;
    }
}
