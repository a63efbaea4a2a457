/*
 * Click listener that closes the picture waterfall screen by finishing the held activity,
 * whichever view was tapped.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MeetingPicWaterFallFinishListener implements OnClickListener {
	final MeetingPicWaterFallActivity activity;

	MeetingPicWaterFallFinishListener(MeetingPicWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
