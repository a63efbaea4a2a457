// Stand-in for the Baidu map SDK: applies a pending animated change, then reports start, change and finish to the map's listener.
package com.baidu.mapapi.map;

final class MapStatusReport implements Runnable {

	final BaiduMap map;
	final MapStatusUpdate animated;

	MapStatusReport(BaiduMap map, MapStatusUpdate animated) {
		this.map = map;
		this.animated = animated;
	}

	@Override
	public void run() {
		if (map.destroyed) {
			return;
		}
		if (animated != null) {
			map.status = animated.applyTo(map.status);
		}
		BaiduMap.OnMapStatusChangeListener listener = map.statusListener;
		if (listener != null) {
			listener.onMapStatusChangeStart(map.status);
			listener.onMapStatusChange(map.status);
			listener.onMapStatusChangeFinish(map.status);
		}
	}
}
