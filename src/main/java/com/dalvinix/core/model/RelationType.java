/*
 * Relation filter options with string codes. NearbyFilter defaults to NO_LIMIT, and
 * isOnlyFriendster checks for FRIENDSTER.
 */
package com.dalvinix.core.model;

/***
 * 附近关系类型
 * 
 */
public enum RelationType {
    NO_LIMIT("0"),
    FOLLOW("1"),
    FANS("2"),
    FRIEND("3"),
    FRIENDSTER("4");

    private String value;

    private RelationType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
