package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the sorted wish adapter on the main thread once the load task has filled wishes.
 */
final class AdapterLoadHandler extends Handler
{
    final WishDetailFragment fragment;

    AdapterLoadHandler(WishDetailFragment wishDetailFragment)
    {
        this.fragment = wishDetailFragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // After the fragment is detached there is no activity to inflate rows, so the message is
        // dropped.
        if (fragment.getActivity() != null) {
            fragment.adapter = new WishAdapter(fragment.getActivity(), fragment.wishes);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setAdapter(fragment.adapter);
            WishDetailFragment.setupSideBar(fragment);
        }
    }
}
