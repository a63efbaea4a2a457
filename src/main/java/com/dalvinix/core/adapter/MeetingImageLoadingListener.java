/*
 * Fades in a meeting picture the first time its row position finishes loading. The adapter tags
 * the picture view with its position as an Integer. When loading completes, the listener checks
 * that tag against the adapter's animatedPositions and runs a 600 ms fade from 0.2 to full opacity
 * on the holder's picture. It then records the position, so later loads for the same row appear
 * without the fade. The other callbacks do nothing.
 */
package com.dalvinix.core.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class MeetingImageLoadingListener implements ImageLoadingListener {
    final NearbyActivityAdapter adapter;
    final NearbyActivityHolder holder;

    MeetingImageLoadingListener(NearbyActivityAdapter adapter, NearbyActivityHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null && view.getTag() != null && view.getTag() instanceof Integer) {
            if (!adapter.animatedPositions.contains(view.getTag())) {
                AlphaAnimation arm = new AlphaAnimation(0.2f, 1.0f);
                arm.setDuration(600);
                holder.meetingPic.setAnimation(arm);
                adapter.animatedPositions.add((Integer) view.getTag());
            }
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

}
