/*
 * Handles a tap on the bind-phone prompt. It opens the phone number entry screen with two fixed
 * string extras and the flag passed as true, then finishes the hosting activity, so the user
 * leaves the find-friends screen for that entry screen.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.EnterTelNumberActivity;

final class PhoneBindClickListener implements android.view.View.OnClickListener {
    final PhoneFriendsFragment fragment;

    PhoneBindClickListener(PhoneFriendsFragment phonefriendsfragment) {
        fragment = phonefriendsfragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "Findfriends");
        bundle.putString("mobileInfo", "unbind");
        SysApplication.startActivity(fragment.context, EnterTelNumberActivity.class,
                true, bundle);
        fragment.getActivity().finish();
    }

}
