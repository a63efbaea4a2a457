// Stand-in for the Baidu search service: hands one reverse-geocoding answer to the GeoCoder listener.
package com.baidu.mapapi.search.geocode;

final class ReverseGeoCodeAnswer implements Runnable {

	final GeoCoder coder;
	final ReverseGeoCodeResult result;

	ReverseGeoCodeAnswer(GeoCoder coder, ReverseGeoCodeResult result) {
		this.coder = coder;
		this.result = result;
	}

	@Override
	public void run() {
		if (coder.listener != null) {
			coder.listener.onGetReverseGeoCodeResult(result);
		}
	}
}
