/*
 * View holder for one RemindMessageAdapter row, holding the owning adapter plus the name, head,
 * count, time, age, location and content views.
 */
package com.dalvinix.core.activity;

import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class UserItemViewHolder {
    final RemindMessageAdapter adapter;
    TextView nameView;
    
    UserHeadView headView;
    
    TextView countView;
    TextView timeView;
    TextView ageView;
    TextView locationView;
    TextView contentView;
    
    UserItemViewHolder(RemindMessageAdapter adapter)
    {
      this.adapter = adapter;
    }
}
