/*
 * Opens the user search screen for Sina friends when the search box is tapped, passing the
 * ParamsData key that SinaLoadTask fills.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.view.View;

import com.dalvinix.core.activity.SearchUserActivity;

final class SinaSearchClickListener implements View.OnClickListener {
    final SinaFriendsFragment fragment;

    SinaSearchClickListener(SinaFriendsFragment sinafriendsfragment) {
        fragment = sinafriendsfragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.context, SearchUserActivity.class);
        intent.putExtra("paramName", "sina_book_list");
        intent.putExtra("isPhoneLinkman", false);
        // Started through the fragment, so the result comes back to
        // SinaFriendsFragment.onActivityResult under request code 4.
        fragment.startActivityForResult(intent, 4);
    }

}
