// Stand-in for the Baidu search SDK: the answer to a place-detail search (this stand-in runs none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
