/*
 * Handles taps on WishDetailFragment's list, and ignores node rows and root rows (pid "0"). In
 * meeting mode it passes the wish id to a meeting screen chosen by alias and backs out of the host
 * activity. Otherwise a wish not yet in selectedIds is added there, broadcast as JSON, and
 * WishChooseActivity opens; a wish already chosen only gets a toast.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

final class WishItemClickListener implements AdapterView.OnItemClickListener {
    final WishDetailFragment fragment;

    WishItemClickListener(WishDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View v, int position, long id) {
        Wish wish = fragment.wishes.get(position).getWish();
        if (wish.getIsNode() != 0 || wish.getPid().equals("0")) {
            return;
        }

        Bundle bundle = new Bundle();
        // meetingMode is a static flag on WishSelectActivity, so it applies to every fragment
        // instance.
        if (WishSelectActivity.meetingMode) {
            bundle.putString("wishId", fragment.wishes.get(position).getWish().getId());
            bundle.putInt("image_mode", 1);
            Intent intent = new Intent();
            // Alias "Others" opens MeetingContentActivity, and any other alias opens
            // MeetingPublishActivity; both get wishId and image_mode 1.
            if ("Others".equals(fragment.wishes.get(position).getWish().getAlias()))
                intent.setClass(fragment.getActivity(), MeetingContentActivity.class);
            else
                intent.setClass(fragment.getActivity(), MeetingPublishActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
            // Backs out of the host activity after the meeting screen has been started.
            fragment.getActivity().onBackPressed();
            return;
        }
        if (fragment.selectedIds.contains(fragment.wishes.get(position).getWish().getId())) {
            ToastUtils.show(fragment.getActivity(), "已添加" + fragment.wishes.get(position).getWish().getName() + "意向");
            return;
        }
        // Recording the id before broadcasting means a second tap on the same wish shows the
        // already-added toast instead of sending it again.
        fragment.selectedIds.add(fragment.wishes.get(position).getWish().getId());
        bundle.putString("wish", Utils.json(fragment.wishes.get(position).getWish()));
        BroadCastUtils.sendWish(bundle, fragment.getActivity());
        SysApplication.startActivity(fragment.getActivity(), WishChooseActivity.class, true);
    }
}
