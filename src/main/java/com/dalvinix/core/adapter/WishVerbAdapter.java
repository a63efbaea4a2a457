/*
 * Lists wish verbs, with each row showing a subject and its verbs in two text views. The list
 * given to the constructor is kept and read directly rather than copied. Changes the caller makes
 * to it appear once the adapter is told to redraw.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.WishVerb;

import java.util.ArrayList;
import java.util.List;

/**
 * 愿望动词显示
 */
public final class WishVerbAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<WishVerb> verbs = new ArrayList<WishVerb>();
    /**
     * Shared across calls, so it is only valid for the row currently being bound.
     */
    private WishVerbHolder holder;

    public WishVerbAdapter(Context context, List<WishVerb> verbs) {
        this.context = context;
        this.verbs = verbs;
    }

    /**
     * getItem goes through this method. An index outside the list throws.
     */
    public final WishVerb getVerb(final int pos) {
        return this.verbs.get(pos);
    }

    @Override
    public final int getCount() {
        return this.verbs.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getVerb(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_meeting_content_layout, null);
            this.holder = new WishVerbHolder(this);
            this.holder.verbText = (TextView) view.findViewById(R.id.tv_content_verb_title);
            this.holder.subjectText = (TextView) view.findViewById(R.id.tv_content_subject_title);
            view.setTag(this.holder);
        } else {
            this.holder = (WishVerbHolder) view.getTag();
        }
        this.holder.subjectText.setText(verbs.get(position).getSubject());
        this.holder.verbText.setText(verbs.get(position).getVerbs());
        return view;
    }
}
