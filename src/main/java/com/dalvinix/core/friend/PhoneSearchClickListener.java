/*
 * Opens the user search screen for phone contacts when the search box is tapped, passing the
 * ParamsData key that holds the phone list.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.view.View;

import com.dalvinix.core.activity.SearchUserActivity;

final class PhoneSearchClickListener implements View.OnClickListener {
    final PhoneFriendsFragment fragment;

    PhoneSearchClickListener(PhoneFriendsFragment phonefriendsfragment) {
        fragment = phonefriendsfragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.context, SearchUserActivity.class);
        intent.putExtra("paramName", "phone_book_list");
        intent.putExtra("isPhoneLinkman", true);
        // Started through the fragment, so the result comes back to
        // PhoneFriendsFragment.onActivityResult under request code 1.
        fragment.startActivityForResult(intent, 1);
    }

}
