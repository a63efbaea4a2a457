/*
 * Sources a user can come from, each with a string code and a description.
 */
package com.dalvinix.core.model;

/***
 * 用户来源
 * 
 */
public enum UserType {
    MYSELF("100", "自己"),
    FOLLOWER("101", "粉丝"),
    FOLLOW("102", "关注"),
    FRIEND("103", "互粉好友"),
    CHAT("104", "聊天"),
    NEARBY_WISH("105", "附近(意向)"),
    NEARBY_WALK("106", "附近(逛逛)"),
    FRIENDSTER("107", "朋友圈好友");

    /**
     * Linear scan for an exact code match. Returns null when nothing matches, including for a null
     * argument.
     */
    public static UserType valuesOf(String value) {
        for (UserType type : UserType.values()) {
            if (type.getValue().equals(value)) return type;
        }
        return null;
    }

    private String value;
    private String desc;

    private UserType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getValue() {
        return value;
    }

    /**
     * True only for CHAT and FRIENDSTER. Every other source returns false.
     */
    public final boolean isCacheRelation() {
        return this == CHAT || this == FRIENDSTER;
    }
}
