/*
 * Shows settings entries, each with a title and an icon drawable, in rows whose height is fixed to
 * a fraction of the screen height. Each bind attaches a new SettingsClickListener carrying the row
 * position. That listener reports taps through this adapter's package-private listener field, so
 * the field must be set before the user taps a row.
 */
package com.evvivo.ebandservic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.model.Settings;

import java.util.List;

public final class SettingsAdapter
        extends RecyclerView.Adapter {

    private List<Settings> settings;
    private Context        context;

    /**
     * Package-private because SettingsClickListener reads it directly, and it stays null until
     * setListener is called.
     */
    SettingsItemListener listener;

    public SettingsAdapter(Context ctx, List<Settings> settings) {
        this.settings = settings;
        this.context  = ctx;
    }

    public void setListener(SettingsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsViewHolder svh = (SettingsViewHolder) holder;
        // Uses the full display height, not the list's own height. For example, a 1920-pixel
        // display gives 1920 × 0.1645 = 315.84, which the cast truncates to 315 pixels. The cast
        // of the layout params requires linear_item to sit inside a LinearLayout.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) svh.itemLayout.getLayoutParams();
        layoutParams.height = (int) (screenHeight * 0.1645f);
        svh.itemLayout.setLayoutParams(layoutParams);
        svh.titleText.setText(settings.get(position).getOption());
        // The drawable is set as the view's background, not as its image content.
        svh.iconView.setBackground(settings.get(position).getImg_option());
        // The whole row is clickable, and a fresh listener on each bind keeps the position current
        // for recycled holders.
        svh.itemView.setOnClickListener(new SettingsClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingsViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.fragment_settings_item, parent,false));
    }

    final class SettingsViewHolder extends RecyclerView.ViewHolder {

        TextView     titleText;
        ImageView    iconView;
        LinearLayout itemLayout;

        public SettingsViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.linear_item);
            titleText  = (TextView) itemView.findViewById(R.id.tv_settings_item);
            iconView   = (ImageView) itemView.findViewById(R.id.iv_settings_item);
        }
    }

    public interface SettingsItemListener {
        void onItemSelected(int position);
    }
}
