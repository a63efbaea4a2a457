/*
 * Holds references to a user row's child views: head image, name, a gender-and-age group with its
 * icon and text, relation text and a detail layout.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class UserListHolder {
    UserHeadView headView;
    TextView nameView;
    LinearLayout genderAgeView;
    ImageView genderView;
    TextView ageView;
    TextView relationView;
    LinearLayout detailLayout;
}
