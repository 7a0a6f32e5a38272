/*
 * Binds a list of alarm records to RecyclerView rows, showing each alarm's time, a repeat summary
 * built from its seven-character day mask, and an on/off switch. Taps on the row body and on the
 * switch go through the view holder to an AlarmListener together with the row's current position.
 * Each holder copies the adapter's listener when it is created, so setListener has to be called
 * before rows are created or those rows ignore clicks. Moves reorder the shared alarm list in
 * place, while removals are handed entirely to the listener.
 */
package com.evvivo.ebandservic.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

import java.util.Collections;
import java.util.List;

public final class AlarmAdapter
        extends RecyclerView.Adapter
        implements ItemTouchListener {

    private Context           context;
    /**
     * Held by reference, so the swaps made in onItemMove also show in the caller's list.
     */
    private List<com.vise.baseble.model.Alarm> alarms;
    private AlarmListener     listener;

    public AlarmAdapter(Context ctx, List<com.vise.baseble.model.Alarm> alarms) {
        context      = ctx;
        this.alarms  = alarms;
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlarmViewHolder vh = (AlarmViewHolder) holder;
        com.vise.baseble.model.Alarm alarm = alarms.get(position);
        vh.nameText.setText(alarm.getName());
        vh.nameText.setText("");
        vh.timeText.setText(alarm.getTime());
        // Day flags: index 6 is Monday, down to index 0 for Sunday
        String week = alarm.getWeek();
        // Requires the week mask to hold at least seven characters; a shorter string throws
        // StringIndexOutOfBoundsException from substring.
        String repeat = "";
        // Example: a mask of "1000011" has index 6 set (Monday), index 5 set (Tuesday) and index 0
        // set (Sunday), giving "Monday Tuesday Sunday" with the localized names. Every day except
        // Sunday adds a trailing space.
        if (week.substring(6, 7).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_monday) + " ";
        if (week.substring(5, 6).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_tuesday) + " ";
        if (week.substring(4, 5).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_wednesday) + " ";
        if (week.substring(3, 4).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_thursday) + " ";
        if (week.substring(2, 3).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_friday) + " ";
        if (week.substring(1, 2).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_saturday) + " ";
        if (week.substring(0, 1).equals("1"))
            repeat = repeat + context.getString(R.string.activity_alarm_sunday);
        vh.repeatText.setText(repeat);
        // The switch is checked only when the state equals 1; any other value shows it off.
        vh.switchView.setChecked(alarm.getState() == 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_alarm_list, parent, false);
        // The holder keeps the listener held at this moment; a listener set later does not reach
        // holders that already exist.
        return new AlarmViewHolder(itemView, listener);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swapping exchanges only these two entries, which matches a one-step move between
        // neighbours. The list is changed before notifying so that the animation and the data
        // agree.
        Collections.swap(alarms, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemRemove(int position) {
        // The list is not changed here, so removing the entry and refreshing the view are left to
        // the listener. Requires setListener to have been called first.
        listener.onRemove(position);
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    public void setAlarms(List<com.vise.baseble.model.Alarm> alarms) {
        // Only the reference is replaced, with no notification, so the RecyclerView keeps showing
        // old rows until the caller triggers a refresh.
        this.alarms = alarms;
    }

    public final class AlarmViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, Highlightable {
        public TextView           nameText;
        public TextView           timeText;
        public TextView           repeatText;
        public SwitchCompat switchView;
        public RelativeLayout     contentLayout;

        private AlarmListener     listener;

        public AlarmViewHolder(View itemView, AlarmListener listener) {
            super(itemView);
            this.listener = listener;

            nameText      = (TextView) itemView.findViewById(R.id.tv_name);
            timeText      = (TextView) itemView.findViewById(R.id.tv_time);
            repeatText    = (TextView) itemView.findViewById(R.id.tv_repeat);
            // The content area and the switch share one click handler, which tells them apart by
            // view id.
            switchView    = (SwitchCompat) itemView.findViewById(R.id.sth);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);

            contentLayout.setOnClickListener(this);
            switchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder created with no listener ignores clicks. The position is read when the
            // click happens, so it reflects any earlier moves.
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.content:
                        listener.onItemClick(v, getPosition());
                        break;
                    case R.id.sth:
                        listener.onSwitchClick(v, getPosition());
                        break;
                }
            }
        }

        @Override
        public void highlight() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void clearHighlight() {
            // Zero is a fully transparent colour, which removes the gray set by highlight.
            itemView.setBackgroundColor(0);
        }
    }

    public interface AlarmListener {
        void onItemClick(View caller, int position);
        void onSwitchClick(View caller, int position);
        void onRemove(int position);
    }
}
