/*
 * Shows installed apps with their icon, name and a selector image that reflects each app's open
 * flag. Each bind attaches an AppClickListener to the selector, which flips the flag and stores it
 * under the pushKeys entry at the same index. Because a row's position is used as its key index,
 * the list order has to match the key order.
 */
package com.evvivo.ebandservic.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.model.App;

import java.util.List;

public final class AppAdapter
        extends RecyclerView.Adapter {

    Context      context;
    List<App>    apps;
    /**
     * Static, so it is shared by every adapter instance and rewritten by each constructor. The
     * constructor fills indexes 0 to 3.
     */
    static String[] pushKeys = new String[7];


    public AppAdapter(Context context, List<App> apps) {
        this.context    = context;
        this.apps       = apps;
        pushKeys[0]     = "push_facebook_information";
        pushKeys[1]     = "push_twitter_information";
        pushKeys[2]     = "push_wx_information";
        pushKeys[3]     = "push_whatsapp_information";
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder vh = (AppViewHolder) holder;
        vh.nameView.setText(apps.get(position).getName());
        vh.iconView.setImageResource(apps.get(position).getImg());
        // An open app shows app_selectors_img and a closed one shows app_selector_img, the same
        // pair AppClickListener switches between.
        if (apps.get(position).isopen()) {
            vh.selectorView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_selectors_img));
        } else {
            vh.selectorView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.app_selector_img));
        }
        // A new listener is created on each bind, so a recycled holder drops the position it had
        // before.
        vh.selectorView.setOnClickListener(new AppClickListener(this, position,vh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        return new AppViewHolder(itemView);
    }

    public final class AppViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView selectorView;
        public TextView  nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView     = (ImageView) itemView.findViewById(R.id.img);
            selectorView = (ImageView) itemView.findViewById(R.id.img_selector);
            nameView     = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
