/*
 * Feeds a list of CountryEntry items to a list widget and shows a letter header above the first
 * entry of each group. A section is the first character of an entry's sortLetter.
 * getSectionForPosition reads that character, getPositionForSection finds the first entry that
 * starts with it, and getView shows the header only where the two agree. This assumes the entries
 * are already sorted so that each letter's entries sit together. updateData swaps in a new list
 * and notifies the widget; a null list becomes an empty one, both there and in the constructor.
 */
package com.evvivo.ebandservic.CountryCodeTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evvivo.ebandservic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<CountryEntry> countries;

    public CountryAdapter(Context context, List<CountryEntry> countries) {
        this.context = context;
        if (countries == null) {
            this.countries = new ArrayList<CountryEntry>();
        } else {
            this.countries = countries;
        }
    }

    @Override
    public final int getCount() {
        return countries.size();
    }

    @Override
    public final Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CountryEntry entry = countries.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coogame_country_item, null);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.country_catalog);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.country_name);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.country_number);
            // The holder is stored as the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: with sortLetters A, A, B, position 2 has section 'B', whose first position is
        // 2, so the B header shows. Position 1 has section 'A', which is first found at 0, so its
        // header is hidden.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(entry.sortLetter);
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(countries.get(position).name);
        viewHolder.numberView.setText(countries.get(position).number);
        return convertView;
    }

    @Override
    public final int getPositionForSection(int section) {
        // '*' always maps to position 0, even when the list is empty.
        if (section == '*') {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            String sortStr = countries.get(i).sortLetter;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // Returns -1 when no entry starts with the section character, so callers must check the
        // result before using it as a position.
        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        // Every entry needs a non-empty sortLetter here; the section value is that character's
        // code.
        return countries.get(position).sortLetter.charAt(0);
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    public final void updateData(List<CountryEntry> data) {
        if (data == null) {
            countries = new ArrayList<CountryEntry>();
        } else {
            countries = data;
        }
        notifyDataSetChanged();
    }

    public final static class ViewHolder {
        public TextView catalogView;
        public TextView nameView;
        public TextView numberView;
    }
}
