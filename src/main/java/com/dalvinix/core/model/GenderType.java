/*
 * Gender filter options, each mapped to a fixed string code. NO_LIMIT is the default in
 * NearbyFilter.
 */
package com.dalvinix.core.model;

/***
 * 附近性别类型
 * 
 */
public enum GenderType {
    NO_LIMIT("-1"),
    FEMALE("0"),
    MALE("1");

    private String value;

    private GenderType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
