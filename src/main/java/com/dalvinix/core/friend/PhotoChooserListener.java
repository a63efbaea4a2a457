/*
 * Dialog choice handler. Item 0 opens the camera and stores what it returns in photoUris; item 1
 * opens the gallery and stores what it returns in photoUri. Any other item does nothing.
 */
package com.dalvinix.core.friend;

import android.content.DialogInterface;

import com.dalvinix.core.utils.Tool;

final class PhotoChooserListener implements DialogInterface.OnClickListener {
	final MyselfFragment owner;

	PhotoChooserListener(MyselfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.photoUris = Tool.intentToCamera(owner.getActivity(), 1);
			break;
		case 1:
			owner.photoUri = Tool.intentToPhoto(owner.getActivity(), 1);
			break;
		}
	}
}
