// Stand-in for the Baidu search SDK: one page of a place search, as PoiResultParser fills it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	private int pageNum;
	private int totalPageNum;
	private int poiNum;
	private int pageCapacity;
	private List<PoiInfo> poiList;
	private List<CityInfo> cityList;

	void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	void setTotalPageNum(int totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

	void setPoiNum(int poiNum) {
		this.poiNum = poiNum;
	}

	void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}

	void setPoiList(List<PoiInfo> poiList) {
		this.poiList = poiList;
	}

	void setCityList(List<CityInfo> cityList) {
		this.cityList = cityList;
	}

	/** Zero-based. */
	public int getCurrentPageNum() {
		return pageNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public int getTotalPoiNum() {
		return poiNum;
	}

	/** Null when the page held no places. */
	public List<PoiInfo> getAllPoi() {
		return poiList;
	}
}
