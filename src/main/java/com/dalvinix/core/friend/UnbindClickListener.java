/*
 * Positive button of the unbound-account help dialog: it opens EnterTelNumberActivity with
 * mobileInfo "unbind". The onClick parameter shadows the field, so the fragment is reached through
 * this.dialog.
 */
package com.dalvinix.core.friend;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.EnterTelNumberActivity;

final class UnbindClickListener implements DialogInterface.OnClickListener {
	final FilterDialogClickListener dialog;

	UnbindClickListener(final FilterDialogClickListener dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putString("mobileInfo", "unbind");
		SysApplication.startActivity(this.dialog.fragment.context,
				EnterTelNumberActivity.class, false, bundle);
	}
}
