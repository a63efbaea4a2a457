/*
 * Dialog callback that kicks the member at the stored row position on confirm and does nothing on
 * cancel; the user is looked up again from the adapter at confirm time.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.DialogHelper;

class KickConfirmCallback implements DialogHelper.DialgBack {

	final KickClickListener kickClick;
	
	KickConfirmCallback(KickClickListener kickClick) {
		this.kickClick = kickClick;
	}
	
	@Override
	public void cancelBack() {
		// Empty.
	}
	
	@Override
	public void confirmBack() {
		InvitePeopleManageActivity.kickMember(kickClick.adapter.activity, kickClick.adapter.getUser(kickClick.position));
	}

}
