/*
 * Serializable holder that pairs a User with checked, joined, invite and recommendation flags plus
 * an integer tag. toString puts the flags and the user's fields into one string.
 */
package com.dalvinix.core.model;

import com.dalvinix.core.model.common.User;

import java.io.Serializable;

public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty User so that getUser and toString work before setUser is called.
     */
    private User user = new User();
    /**
     * Plain integer tag with no meaning assigned here. It defaults to 0.
     */
    private int tempTag;

    private boolean reconmend;
    private boolean checked; // 是否以选中
    /**
     * Has no accessor here, so it stays false unless set elsewhere. It is still printed by
     * toString.
     */
    private boolean invite; // 是否以邀请
    private boolean joined; // 是否以参加

    public int getTempTag() {
        return tempTag;
    }

    public User getUser() {
        return user;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isReconmend() {
        return reconmend;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setReconmend(boolean reconmend) {
        this.reconmend = reconmend;
    }

    public void setTempTag(int tempTag) {
        this.tempTag = tempTag;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Builds a bracketed summary of joined, invite, the user's name, open name, avatar, uid, the
     * recommendation flag and follow state. It reads user fields directly, so user must be
     * non-null.
     */
    @Override
    public String toString() {
        StringBuilder sBuffer = new StringBuilder();
        sBuffer.append("[joined=").append(joined).append(", invite=").append(invite).append(", name=").append(user.getName()).append(",openName=")
                .append(user.getOpenname()).append(",headUrl=").append(user.getAvatar()).append(",uid=")
                .append(user.getUid()).append(",reconmend=").append(reconmend)
                .append(", followed=").append(user.isFollowed()).append("]");
        return sBuffer.toString();
    }
}
