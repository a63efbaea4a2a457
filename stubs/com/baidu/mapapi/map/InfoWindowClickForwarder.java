// Stand-in for the Baidu map SDK: passes a click on a shown info window's view to its listener.
package com.baidu.mapapi.map;

import android.view.View;

final class InfoWindowClickForwarder implements View.OnClickListener {

	final InfoWindow window;

	InfoWindowClickForwarder(InfoWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		if (window.listener != null) {
			window.listener.onInfoWindowClick();
		}
	}
}
