/*
 * Reacts to the wish-add broadcast by parsing the wish JSON from the "wish" extra and adding it to
 * WishChooseActivity's tiles and wishList, after marking the activity as changed. Afterwards every
 * tile shows its delete badge, the list is copied into tempWishes and stored in ParamsData under
 * tempWishList, and the confirm button appears.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.WishTileView;

// 收到愿望添加广播
final class WishAddReceiver extends BroadcastReceiver {
    final WishChooseActivity activity;

    WishAddReceiver(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // A null intent or any other action is ignored before any state is touched.
        if ((paramIntent == null) || (!"android.intent.action.WISH_ADD_ACTION".equals(paramIntent.getAction())))
            return;
        WishChooseActivity.markChanged(activity);
        WishChooseActivity.markDataChanged(activity);
        Wish newWish = Utils.parse(
                paramIntent.getStringExtra("wish"), Wish.class);
        // For a count of 0 to 2 the wish is drawn, appended and counted; a count of 3 replaces the
        // oldest wish, and a larger count adds nothing.
        switch (activity.wishCount) {
            default:
                break;
            case 0:
                // The add button hides once the first wish arrives.
                activity.addWishButton.setVisibility(View.GONE);
                activity.addWishTile(newWish);
                activity.wishList.add(newWish);
                activity.wishCount = (1 + activity.wishCount);
                break;
            case 1:
                activity.addWishTile(newWish);
                activity.wishCount = (1 + activity.wishCount);
                activity.wishList.add(newWish);
                break;
            case 2:
                activity.addWishTile(newWish);
                activity.wishCount = (1 + activity.wishCount);
                activity.wishList.add(newWish);
                break;
            // At three wishes the oldest tile is removed (when three tiles exist) and the new one
            // drawn, and wishList shifts left: [A, B, C] plus D becomes [B, C, D], with wishCount
            // staying at 3.
            case 3:
                if (activity.wishTiles.size() == 3) {
                    activity.wishGrid.removeView(activity.wishTiles
                            .get(0));
                    activity.wishTiles.remove(0);
                    activity.addWishTile(newWish);
                }
                if (activity.wishList.size() < 3) {
                    activity.wishList.add(newWish);
                    break;
                }
                activity.wishList.set(0, activity.wishList.get(1));
                activity.wishList.set(1, activity.wishList.get(2));
                activity.wishList.set(2, newWish);
                break;
        }
        for (WishTileView wishTile : activity.wishTiles) {
            wishTile.showDeleteBadge();
        }
        activity.tempWishes.clear();
        activity.tempWishes.addAll(activity.wishList);
        ParamsData.addData("tempWishList", activity.tempWishes);
        activity.confirmButton.setVisibility(View.VISIBLE);
    }
}
