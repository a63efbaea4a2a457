package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.utils.DialogHelper.DialgBack;

/**
 * A confirm dialog's answer in one call: args holds "callback_confirm", true for the confirm
 * button and false for cancel.
 */
abstract class DialogCallback implements DialgBack {

	public abstract void onCallback(Object obj, Bundle args);

	@Override
	public final void confirmBack() {
		answer(true);
	}

	@Override
	public final void cancelBack() {
		answer(false);
	}

	private void answer(boolean confirm) {
		Bundle args = new Bundle();
		args.putBoolean("callback_confirm", confirm);
		// No object goes with the answer, so obj is always null here; the choice is read from
		// args.
		onCallback(null, args);
	}
}
