/*
 * On each broadcast it receives, starts a UserUpdateTask built with the fragment's handler and 0
 * for the current session user's uid; PageInitializer registers it and onDestroyView unregisters
 * it.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.task.UserUpdateTask;

final class UserEditReceiver extends BroadcastReceiver {

	final MyselfFragment fragment;
	
	UserEditReceiver(MyselfFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		UserUpdateTask.create(fragment.handler, 0).execute(new String[] { UserSession.getInstance().getCurrentUser().getUid() });
	}

}
