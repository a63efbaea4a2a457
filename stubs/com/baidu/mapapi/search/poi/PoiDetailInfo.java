// Stand-in for the Baidu search SDK: the details of one place, as PoiResultParser.parseDetailInfo fills them.
package com.baidu.mapapi.search.poi;

import java.util.List;

public class PoiDetailInfo {

	public String uid;
	public String name;
	public String address;
	public String phone;
	public String price;
	public String image;
	public String overallRating;
	public String environmentRating;
	public String serviceRating;
	public String tasteRating;
	public String description;
	public String recommendation;
	public String reviewContent;
	public List<PoiLinkInfo> links;
}
