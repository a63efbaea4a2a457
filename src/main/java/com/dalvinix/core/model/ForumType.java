/*
 * Tab kinds, each with a string code and a description.
 */
package com.dalvinix.core.model;

/***
 * 随便聊聊Tab类型
 * 
 */
public enum ForumType {
    JOIN("100", "参加"),
    NEARBY_WISH("101", "附近(意向)"),
    NEARBY_WALK("103", "附近(逛逛)"),
    FRIENDSTER("104", "朋友圈"),
    JOIN_END("105", "参加(已结束)");

    /**
     * Finds the constant for a code by a linear scan over values(). Returns null for an unknown or
     * null code, so callers must check.
     */
    public static ForumType valuesOf(String value) {
        for (ForumType type : ForumType.values()) {
            if (type.getValue().equals(value)) return type;
        }
        return null;
    }

    private String value;
    private String desc;

    private ForumType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getValue() {
        return value;
    }
}
