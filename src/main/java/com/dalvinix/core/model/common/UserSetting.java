/*
 * Serializable set of five notification switches: four default on and relationOn defaults off. The
 * first four are read through get-prefixed accessors, and relationOn is read through isRelationOn.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;

public class UserSetting implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean recommendOn = true; //服务通知
    private boolean newfriendOn = true; //新朋友
    private boolean matchOn = true; //组队信息
    private boolean forumapplyOn = true; //申请信息
    //加好友请求通知设置
    private boolean relationOn = false;

    public boolean getForumapplyOn() {
        return forumapplyOn;
    }

    public boolean getMatchOn() {
        return matchOn;
    }

    public boolean getNewfriendOn() {
        return newfriendOn;
    }

    public boolean getRecommendOn() {
        return recommendOn;
    }

    public boolean isRelationOn() {
        return relationOn;
    }

    public void setForumapplyOn(boolean on) {
        forumapplyOn = on;
    }

    public void setMatchOn(boolean on) {
        matchOn = on;
    }

    public void setNewfriendOn(boolean on) {
        newfriendOn = on;
    }

    public void setRecommendOn(boolean on) {
        recommendOn = on;
    }

    public void setRelationOn(boolean relationOn) {
        this.relationOn = relationOn;
    }
    
}
