// Stand-in for the Baidu search SDK: one outside link of a place's details.
package com.baidu.mapapi.search.poi;

public class PoiLinkInfo {

	public String name;
	public String cnName;
	public String url;
}
