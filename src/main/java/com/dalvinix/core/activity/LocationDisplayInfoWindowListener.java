/*
 * Info-window click handler for the location display map; a click has no effect because
 * onInfoWindowClick is empty.
 */
package com.dalvinix.core.activity;

import com.baidu.mapapi.map.InfoWindow;

final class LocationDisplayInfoWindowListener implements InfoWindow.OnInfoWindowClickListener {

    final LocationDisplayActivity activity;

    LocationDisplayInfoWindowListener(LocationDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick() {

    }

}
