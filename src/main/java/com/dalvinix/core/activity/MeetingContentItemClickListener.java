/*
 * Opens the publish screen when a content list item is tapped. It passes the wish id, an image
 * mode of 1 and the tapped item's subject followed by its verbs as the preset content.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalvinix.core.SysApplication;

final class MeetingContentItemClickListener implements OnItemClickListener {
    final MeetingContentActivity activity;

    MeetingContentItemClickListener(MeetingContentActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        bundle.putString("wishId", activity.wishId);
        bundle.putInt("image_mode", 1);
        // Subject and verbs are concatenated with no separator between them.
        bundle.putString("content", activity.adapter.getVerb(i).getSubject() + activity.adapter.getVerb(i).getVerbs());
        SysApplication.startActivity(activity.context, MeetingPublishActivity.class, true, bundle);
    }
}
