/*
 * Assigns DeviceActivity's annotated view fields from the given layout and sends clicks on the
 * search button to its onClick; unbind undoes all of this and may run only once. The constructor
 * and unbind must cover the same fields, so a view field added to or removed from DeviceActivity
 * needs matching lines in both.
 */
package com.evvivo.ebandservic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.RoundButton;

public class DeviceActivity_ViewBinding<T extends DeviceActivity> implements Unbinder {
    protected T target;

    private View viewSearchDevice;

    @UiThread
    public DeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name appears only in that error message.
        target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'commonTopBar'",
                CommonTopBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'",
                SwipeRefreshLayout.class);
        target.img_connect = Utils.findRequiredViewAsType(source, R.id.img_connect, "field 'img_connect'",
                ImageView.class);
        target.tv_mac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tv_mac'", TextView.class);
        // The button is looked up once as a plain View and kept in viewSearchDevice, so unbind can
        // remove the listener set here.
        viewSearchDevice = Utils.findRequiredView(source, R.id.bt_search_device, "field 'bt_search_device' and method " +
                "'onClick'");
        target.bt_search_device = Utils.castView(viewSearchDevice, R.id.bt_search_device, "field 'bt_search_device'",
                RoundButton.class);
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // reset on the main thread, so rapid taps reach onClick once.
        viewSearchDevice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.linear_connect = Utils.findRequiredViewAsType(source, R.id.linear_connect, "field 'linear_connect'",
                LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonTopBar = null;
        target.rv = null;
        target.refresh = null;
        target.img_connect = null;
        target.tv_mac = null;
        target.bt_search_device = null;
        target.linear_connect = null;

        viewSearchDevice.setOnClickListener(null);
        viewSearchDevice = null;

        this.target = null;
    }
}
