// Stand-in for the Baidu search service: parses one nearby-search page with PoiResultParser and hands it to the PoiSearch listener.
package com.baidu.mapapi.search.poi;

final class NearbySearchAnswer implements Runnable {

	final PoiSearch search;
	final int pageNum;
	final String json;

	NearbySearchAnswer(PoiSearch search, int pageNum, String json) {
		this.search = search;
		this.pageNum = pageNum;
		this.json = json;
	}

	@Override
	public void run() {
		if (search.listener != null) {
			search.listener.onGetPoiResult(PoiResultParser.parsePoiList(json, pageNum));
		}
	}
}
