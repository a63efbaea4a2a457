/*
 * Single click handler for the controls on WishChooseActivity, dispatching on the clicked view's
 * id. Most branches return after acting, while the walk-view branch, and the close-page branch
 * when it falls through, break out of the switch and end in onBackPressed. The byte-taking
 * constructor only forwards to the private one.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

final class WishChooseClickListener implements View.OnClickListener {
    final WishChooseActivity activity;

    private WishChooseClickListener(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.btn_confirm:
                // Wishes are saved at once when none are chosen, or when neither the share prompt
                // flag nor the share prompt count equals 1; otherwise a share dialog asks first,
                // and ShareConfirmCallback saves after the answer.
                if ((this.activity.wishList.size() == 0)
                        || ((UserSession.getInstance().getSharePromptFlag() != 1) && (UserSession.getInstance()
                        .getSharePromptCount() != 1))) {
                    WishChooseActivity.saveWishes(activity);
                    return;
                }
                DialogHelper.showConfirmDialog(this.activity.context,
                        "是否分享个性状态版?",
                        new ShareConfirmCallback(this));
                return;
            case R.id.btn_share_mood:
                SysApplication.startActivity(this.activity.context,
                        FeelShareActivity.class);
                return;
            case R.id.btn_close_page:
                // A changed activity makes close do nothing; with no changes and an empty wishList
                // a confirm dialog is shown instead, and only a non-empty list falls through to
                // onBackPressed.
                if (this.activity.changed)
                    return;
                if (this.activity.wishList.size() == 0) {
                    DialogHelper.showConfirmDialog(this.activity.context,
                            this.activity
                                    .getString(R.string.not_wish_dialog_title_describe),
                            new AddWishConfirmCallback(this));
                    return;
                }
                break;
            case R.id.walk_view:
                BroadCastUtils.sendBroadCast(this.activity.context,
                        "android.intent.action.REFRESH_WALK_ACTION");
                break;
            case R.id.img_add_wish:
            case R.id.center_add_wish:
                WishChooseActivity.openWishSelect(activity);
                return;
            case R.id.btn_add_wish:
                // addWish runs only when a network connection exists; otherwise the net_none toast
                // is shown and nothing else happens.
                if (!DeviceInfoUtils.isConnect(this.activity.context)) {
                    ToastUtils.show(this.activity.context,
                            this.activity.getString(R.string.net_none));
                    return;
                }
                WishChooseActivity.addWish(activity);
                return;
            case R.id.lLay_info:
                // The profile screen receives the session user as JSON, plus its uid and the
                // fromMe origin marker.
                Bundle localBundle = new Bundle();
                String str = Utils.json(UserSession.getInstance().getUser());
                localBundle.putString("user", str);
                String userId = UserSession.getInstance().getUser().getUid();
                localBundle.putString("userId", userId);
                localBundle.putString("fromWhere", "fromMe");
                SysApplication.startActivity(this.activity.context,
                        UserInfoActivity.class, localBundle);
                return;
        }
        this.activity.onBackPressed();
    }

    WishChooseClickListener(WishChooseActivity activity, byte paramByte) {
        this(activity);
    }
}
