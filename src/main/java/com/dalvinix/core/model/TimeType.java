/*
 * Time filter options, each holding a string code read by getValue. NO_LIMIT is NearbyFilter's
 * default.
 */
package com.dalvinix.core.model;

/***
 * 附近时间类型
 * 
 */
public enum TimeType {
    NO_LIMIT("0"),
    _15M("1"),
    _1H("2"),
    _3H("3"),
    _3D("4");

    private String value;

    private TimeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
