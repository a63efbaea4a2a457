/*
 * Forwards image loader events for a UserHeadView to that view's optional loadingListener, and
 * records the load outcome in the view's loaded field: null while loading, true after success,
 * false after failure. A failure caused by denied network access or an I/O error also triggers the
 * view's network failure handling.
 */
package com.dalvinix.core.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class HeadImageLoadListener implements ImageLoadingListener {
    final UserHeadView headView;

    HeadImageLoadListener(UserHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
        if (headView.loadingListener != null) {
            headView.loadingListener.onLoadingCancelled(url, view);
        }
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // onImageLoaded runs before loaded is set to true, so during that call loaded still holds
        // the value set when loading started.
        headView.onImageLoaded();
        headView.loaded = true;
        if (headView.loadingListener != null) {
            headView.loadingListener.onLoadingComplete(url, view, bitmap);
        }
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason failReason) {
        headView.loaded = false;
        if (headView.loadingListener != null) {
            headView.loadingListener.onLoadingFailed(url, view, failReason);
        }
        // Only these two failure types reach onNetworkFailure; any other type is passed to the
        // listener only.
        switch (failReason.getType()) {
            case NETWORK_DENIED:
            case IO_ERROR:
                headView.onNetworkFailure();
                break;
        }
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
        // The URL being loaded is stored first, so the view knows its current image before the
        // listener hears of the start.
        headView.imageUri = url;
        headView.loaded = null;
        if (headView.loadingListener != null) {
            headView.loadingListener.onLoadingStarted(url, view);
        }
    }
}
