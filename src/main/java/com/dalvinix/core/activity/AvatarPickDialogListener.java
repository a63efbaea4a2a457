/*
 * Handles the two-item avatar source dialog of UserInfoPerfectActivity. Items 0 and 1 each start a
 * Tool intent with request code 1 and store the returned value in a field of the activity.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;

import com.dalvinix.core.utils.Tool;

final class AvatarPickDialogListener implements android.content.DialogInterface.OnClickListener {
	final UserInfoPerfectActivity activity;

	AvatarPickDialogListener(UserInfoPerfectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 or 1 matches no case and does nothing.
        switch (which) {
    		case 0: {
    			activity.photoUris = Tool.intentToCamera(activity, 1);
                break;
            }
            case 1: {
                activity.cameraUri = Tool.intentToPhoto(activity, 1);
                break;
            }
        }
	}
}
