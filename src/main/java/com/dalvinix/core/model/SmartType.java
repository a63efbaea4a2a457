/*
 * Two smart-mode options with string codes. NearbyFilter defaults to ON.
 */
package com.dalvinix.core.model;

/***
 * 智能推荐类型
 * 
 */
public enum SmartType {
    ON("1"), OFF("0");

    private String value;

    private SmartType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
