/*
 * Feeds a list view with address rows, each showing a title, a detail line, a check icon and a
 * location icon. Callers pass parallel title and detail lists through setData, which resets the
 * check mark to the first row. setCheckedPosition then moves the single mark and redraws. getView
 * reads titles, details and checkedStates at the same index, so all three must be at least as long
 * as titles.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 地址显示
 */
public final class AddressAdapter extends BaseAdapter {

    private ArrayList<String> titles;
    private ArrayList<String> details;
    private LayoutInflater inflater;
    /**
     * One flag per row. At most one flag is true after either setter runs.
     */
    private Vector<Boolean> checkedStates = new Vector<Boolean>();
    /**
     * When true, the check icon stays hidden whatever the flags hold.
     */
    private boolean hideChecked;

    public AddressAdapter(Context context, boolean hideChecked) {
        this.inflater = LayoutInflater.from(context);
        this.hideChecked = hideChecked;
    }

    /**
     * Rebuilds the flags from titles.size() rather than from details. A position outside 0..size-1
     * makes setElementAt throw. With null or empty titles the flags stay cleared and nothing is
     * redrawn. For example, with three titles and position 2 the flags become false, false, true.
     */
    public final void setCheckedPosition(int position) {
        checkedStates.clear();
        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                checkedStates.add(false);
            }
            checkedStates.setElementAt(true, position);
            notifyDataSetChanged();
        }
    }

    /**
     * Marks row 0 as checked when details is not empty. There is no
     * redraw here.
     */
    public final void setData(ArrayList<String> titles, ArrayList<String> details) {
        this.titles = titles;
        this.details = details;
        checkedStates.clear();
        for (int i = 0; i < details.size(); i++) {
            checkedStates.add(false);
        }
        if (!checkedStates.isEmpty()) {
            checkedStates.setElementAt(true, 0);
        }
    }

    @Override
    public final int getCount() {
        // The row count follows titles, while setData sizes the flags from details, so both lists
        // need the same length.
        return titles.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position itself, not the title or detail.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AddressHolder holder;
        if (view == null) {
            holder = new AddressHolder(this);
            view = inflater.inflate(R.layout.item_meeting_address_layout, null);
            holder.titleView = (TextView) view.findViewById(R.id.address_title);
            holder.detailsView = (TextView) view.findViewById(R.id.address_details);
            holder.checkedIcon = (ImageView) view.findViewById(R.id.checked_address);
            holder.locationIcon = (ImageView)view.findViewById(R.id.iv_location_icon);
            view.setTag(holder);
        } else {
            holder = (AddressHolder) view.getTag();
        }
        holder.titleView.setText(titles.get(position));
        holder.detailsView.setText(details.get(position));
        if (checkedStates.get(position) && !hideChecked) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }
        // A row with an empty title drops the location icon.
        if(titles.get(position).equals(""))
        	holder.locationIcon.setVisibility(View.GONE);
        else
        	holder.locationIcon.setVisibility(View.VISIBLE);
        return view;
    }

}
