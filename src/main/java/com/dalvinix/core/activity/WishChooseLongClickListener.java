/*
 * A long press makes every wish tile in WishChooseActivity show its delete badge, shows the
 * confirm button and marks the activity changed. Returning false leaves the long press unconsumed.
 * The byte-taking constructor only forwards to the private one.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.view.WishTileView;

final class WishChooseLongClickListener implements View.OnLongClickListener {
    final WishChooseActivity activity;

    private WishChooseLongClickListener(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        for (WishTileView wishTile : this.activity.wishTiles) {
            wishTile.showDeleteBadge();
        }
        this.activity.confirmButton.setVisibility(View.VISIBLE);
        WishChooseActivity.markChanged(this.activity);
        return false;
    }

    WishChooseLongClickListener(WishChooseActivity activity, byte paramByte) {
        this(activity);
    }
}
