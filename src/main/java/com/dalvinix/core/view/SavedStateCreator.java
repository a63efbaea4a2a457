/*
 * Parcelable creator for CirclePageIndicator.SavedState: it rebuilds a state through the
 * SavedState Parcel constructor and allocates typed arrays of the requested size.
 */
package com.dalvinix.core.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {

	@Override
	public final CirclePageIndicator.SavedState createFromParcel(Parcel in) {
		return new CirclePageIndicator.SavedState(in);
	}

	@Override
	public final CirclePageIndicator.SavedState[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}
	
}
