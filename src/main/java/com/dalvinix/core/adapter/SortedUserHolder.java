/*
 * Caches a sorted user row's avatar, name, section letter and checkbox views between rebinds.
 */
package com.dalvinix.core.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class SortedUserHolder {
    UserHeadView headView;
    TextView nameView;
    TextView letterView;
    CheckBox checkBox;
}
