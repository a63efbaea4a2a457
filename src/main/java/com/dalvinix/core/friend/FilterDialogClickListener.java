/*
 * Handles the three items of the nearby filter menu, acting on whichever filter is active:
 * primaryFilter when fragment.flipped is true, secondaryFilter otherwise. The items reset the
 * filter, restrict it to friend relations, or open an advanced filter screen with the filter
 * serialized as JSON.
 */
package com.dalvinix.core.friend;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.NearbyForumFilterActivity;
import com.dalvinix.core.activity.NearbyUserFilterActivity;
import com.dalvinix.core.model.RelationType;
import com.dalvinix.core.utils.Utils;

final class FilterDialogClickListener implements DialogInterface.OnClickListener {
	final NearbyFragment fragment;

	FilterDialogClickListener(final NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // 清除筛选条件
			if (fragment.flipped) {
				// Reset, reapply, then refresh the label so the shown text matches the cleared
				// filter.
				fragment.primaryFilter.init();
				fragment.applyPrimaryFilter();
			} else {
				fragment.secondaryFilter.init();
				fragment.applySecondaryFilter();
			}
			fragment.updateFilterLabel();
			break;
		case 1: // 圈子朋友
			// Friend filtering needs a bound account. Unbound users get a help dialog whose
			// confirm button leads to phone number entry through UnbindClickListener.
			if (UserSession.getInstance().isBound()) {
				if (fragment.flipped) {
					// init() hands back the reset filter, so setRelationType applies on top of a
					// cleared filter.
					fragment.primaryFilter.init().setRelationType(
							RelationType.FRIENDSTER);
					fragment.applyPrimaryFilter();
				} else {
					fragment.secondaryFilter.init().setRelationType(
							RelationType.FRIENDSTER);
					fragment.applySecondaryFilter();
				}
				fragment.updateFilterLabel();
			} else {
				new com.android.dialog.DialogBuilder(fragment.context)
						.setTitle("帮助")
						.setMessage(R.string.nearby_filter_circle_friend_unbind_info)
						.setPositiveButton("确定", new UnbindClickListener(this))
						.setNegativeButton("取消", null).show();
			}
			break;
		case 2: // 高级筛选
			if (fragment.flipped) {
				Bundle bundle = new Bundle();
				bundle.putString("filter", Utils.json(fragment.primaryFilter));
				// type is "1" on page 0 and "0" on page 1, matching the list type codes the load
				// tasks use.
				bundle.putString("type", fragment.pageIndex == 0 ? "1" : "0");
				// Request code 0 here and 1 in the other branch tell the user filter screen and
				// the forum filter screen apart.
				SysApplication.startActivityForResult(fragment.context,
						NearbyUserFilterActivity.class, 0, bundle, "bundle");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("filter", Utils.json(fragment.secondaryFilter));
				bundle.putString("type", fragment.pageIndex == 0 ? "1" : "0");
				SysApplication.startActivityForResult(fragment.context,
						NearbyForumFilterActivity.class, 1, bundle, "bundle");
			}
			break;
		}
	}
}
