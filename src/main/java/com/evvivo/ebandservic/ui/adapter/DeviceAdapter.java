/*
 * Lists scanned BLE devices, each with a name label, its signal strength as a number and a bar
 * icon, and an action button. The adapter itself listens for clicks on every action button. Each
 * bind stores the row's BleDevice in the button's tag, and onClick reads it back to pass the
 * device, not a position, to the DeviceChildClickListener.
 */
package com.evvivo.ebandservic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.ui.widget.RoundButton;
import com.vise.baseble.model.BleDevice;

import java.util.List;

public final class DeviceAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    private Context            context;
    private List<BleDevice>    devices;
    private DeviceChildClickListener listener = null;

    public DeviceAdapter(Context ctx, List<BleDevice> devices) {
        this.context = ctx;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder vh = (DeviceViewHolder) holder;
        // Colons are removed and the last four characters are appended to the name. For example,
        // an address ending in ":3F:2A" gives the label "Name.3F2A". The address needs at least
        // four characters once the colons are gone.
        String mac = devices.get(position).getAddress().replace(":","");
        vh.nameText.setText(devices.get(position).getName()+"."+mac.substring(mac.length()-4,mac.length()));
        int rssi = devices.get(position).getRssi();
        vh.rssiText.setText(String.valueOf(rssi));
        // Thresholds are exclusive. For example, -55 shows four bars, -60 and -70 show three, -80
        // shows two, and -90 or lower shows one.
        if (rssi > -60) {
            vh.rssiIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_4_bar_white_24dp));
        } else if (rssi > -75) {
            vh.rssiIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_3_bar_white_24dp));
        } else if (rssi > -90) {
            vh.rssiIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_2_bar_white_24dp));
        } else {
            vh.rssiIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_signal_cellular_1_bar_white_24dp));
        }

        vh.actionButton.setOnClickListener(this);
        // The tag is reset on every bind because holders are recycled, so a click always carries
        // the device now shown in that row.
        vh.actionButton.setTag(devices.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_list, parent, false);
        return new DeviceViewHolder(itemView);
    }

    public void setListener(DeviceChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast relies on the tag set in onBindViewHolder.
            listener.onItemChildClick(v, (BleDevice)v.getTag());
        }
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView  rssiIcon;
        public final TextView   rssiText;
        public final TextView   nameText;
        public final TextView   macText;
        public final RoundButton actionButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            rssiIcon     = (ImageView) itemView.findViewById(R.id.img_rssi);
            rssiText     = (TextView) itemView.findViewById(R.id.tv_rssi);
            nameText     = (TextView) itemView.findViewById(R.id.tv_name);
            macText      = (TextView) itemView.findViewById(R.id.tv_mac);
            actionButton = (RoundButton) itemView.findViewById(R.id.sb);
        }
    }

    public interface DeviceChildClickListener {
        void onItemChildClick(View caller, BleDevice device);
    }
}
