// Stand-in for the Baidu search SDK: a city that matched a keyword, with its number of hits.
package com.baidu.mapapi.search.core;

public class CityInfo {

	public String city;
	public int num;
}
