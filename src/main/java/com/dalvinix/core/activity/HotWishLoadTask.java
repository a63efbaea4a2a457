/*
 * Fetches the hot wishes from WishApi.getHotWishes(0) and shows them as tiles in
 * WishChooseActivity. run stores the response in the activity's savedWishList, and after reads it
 * back, closing the progress dialog first on every path. On a zero code each wish is replaced by
 * the WishCache entry with the same id, drawn as a tile, and the list is pushed to UserSession.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.WishApi;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;

final class HotWishLoadTask extends Task {
    final WishChooseActivity activity;

    HotWishLoadTask(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void after(String s) {
        super.after(s);
        DialogHelper.closeProgress();
        if (this.activity.savedWishList.getCode().intValue() == 0) {
            WishChooseActivity.markChanged(this.activity);
            this.activity.wishList = this.activity.savedWishList.getData();
            // wishCount is taken from the fresh list, so WishAddReceiver later branches on the
            // number of wishes loaded here.
            this.activity.wishCount = this.activity.wishList.size();
            for (int i = 0; i < this.activity.wishCount; i++) {
                Wish wish = WishCache.getInstance().getWish(this.activity.wishList.get(i).getId());
                this.activity.addWishTile(wish);
                this.activity.wishList.set(i, wish);
            }
            UserSession.getInstance().setWishes(this.activity.wishList);
            WishChooseActivity.markDataChanged(this.activity);
            this.activity.confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(this.activity.context, "获取热门意向");
        this.activity.addWishButton.setVisibility(View.GONE);
    }

    @Override
    public final String run(Bundle[] paramArrayOfBundle) {
        WishApi.getInstance();
        this.activity.savedWishList = (WishList) WishApi.getHotWishes(0);
        return this.activity.savedWishList.getMessage();
    }
}
