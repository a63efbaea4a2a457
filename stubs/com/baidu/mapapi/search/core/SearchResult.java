// Stand-in for the Baidu search SDK: what every search answer has, its error code (NO_ERROR unless set).
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error = ERRORNO.NO_ERROR;

	/**
	 * The SDK's ERRORNO has many more codes than these three, NETWORK_ERROR among them.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
	}
}
