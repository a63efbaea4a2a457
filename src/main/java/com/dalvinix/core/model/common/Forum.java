/*
 * Mutable model of one forum post: its owner, members and counters, the gathering time and place,
 * the wish it refers to, and per-post settings. String fields default to "0" (wishtype to "1")
 * rather than null, so getters return a value before any setter runs. The only declared
 * constructor seeds id, wishId, slogan and owner from a ChatGroup, and every other field comes
 * from setters. Two getters derive values: getMtimeValue parses mtime as a long, and
 * getSpeechDuration substitutes "1" for a "0" duration when a speech is present.
 */
package com.dalvinix.core.model.common;

import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Forum extends CacheModel {
    private String id = "0"; // 帖子id
    private String slogan = "0"; // 广告语 即CP口号
    private String wishId = "0"; // 你所填的概念
    private String deadline = "0"; // 截止时间

    /**
     * This is the live list that getMembers returns, so a caller that adds to it changes this
     * Forum; setMembers replaces it with the caller's list reference.
     */
    private List<User> members = new ArrayList<User>();
    /**
     * The owner starts as an empty User, and the constructor replaces it with one built from the
     * ChatGroup's user.
     */
    private User user = new User();
    private int memberCount = 0; // 成员
    private int applyCount = 0; // 申请人数
    // 地点,出发时间
    private String gatherTime = "0";
    private String gatherPlace = "0";

    private int permission = 0;
    /**
     * Nothing in this class ties limit, memberCount and isFull together; each is set on its own.
     */
    private int limit = 0; // 人数上限
    private String gps = "0";
    // 当前人与贴子关系。
    private int joinStatus = 0; // 加入状态
    /**
     * The settings start as a fresh ForumSetting with every flag false, so they are non-null
     * unless setSetting passes null.
     */
    private ForumSetting setting = new ForumSetting();
    private String distance = "0";
    /**
     * This is a boxed Long, so setJoinTime(null) is accepted and getJoinTime then returns null;
     * unboxing that result throws NullPointerException.
     */
    private Long joinTime = 0L; // 加入时间
    private boolean isDel = false; // 帖子是否被删除
    private boolean isFull = false; // 人数已满
    /**
     * mtime is kept as text; getMtimeValue parses it, so it must hold a decimal long for that call
     * to succeed.
     */
    private String mtime = "0";
    private String ctime = "0"; // 创建时间
    private boolean isJoin = false; // 是否已加入

    // 对应时间点
    private int timeId = 0;
    private String visible ="0";
    private String speech ="0";
    //发言时长
    private String speechDuration="0";
    //心愿类型
    private String wishtype ="1";
    //标签
    private String tags="0";
    //概念标题
    private String title ="0";
    //图片类型
    private String pictype="0";
    //图片URL或图片KEY
    private String wishpic="0";

	/**
	 * Copies id, wishId and slogan from the group and wraps the group's user with User(ChatUser),
	 * which keeps only uid, name and avatartime. Every other field keeps its default. Because this
	 * is the only declared constructor, Java code must supply a ChatGroup to create a Forum.
	 */
	public Forum(ChatGroup chatGroup) {
		super();
		this.id = chatGroup.getId();
		this.wishId = chatGroup.getWishId();
		this.slogan = chatGroup.getSlogan();
		this.setUser(new User(chatGroup.getUser()));
	}

	public int getApplyCount() {
		return applyCount;
	}

	public String getCtime() {
		return ctime;
	}

	public String getDeadline() {
		return deadline;
	}

    public String getDistance() {
        return distance;
    }

    public String getGatherPlace() {
		return gatherPlace;
	}

	public String getGatherTime() {
		return gatherTime;
	}

	public String getGps() {
		return gps;
	}

	public String getId() {
		return id;
	}

	public int getJoinStatus() {
		return joinStatus;
	}

	public Long getJoinTime() {
		return joinTime;
	}

	public int getLimit() {
		return limit;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public List<User> getMembers() {
		return members;
	}

	public String getMtime() {
		return mtime;
	}

	/**
	 * Parses the stored text on each call: "0" gives 0 and "1500" gives 1500. An empty,
	 * non-numeric, out-of-range or null value throws NumberFormatException.
	 */
	public long getMtimeValue() {
		return Long.parseLong(mtime);
	}

	public int getPermission() {
		return permission;
	}

    public String getPictype() {
        return pictype;
    }

    public ForumSetting getSetting() {
        return setting;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSpeech() {
        return speech;
    }

    public String getSpeechDuration() {
        // When Utils.isEmpty reports the speech as not empty and the stored duration is exactly
        // "0", this returns "1" in its place; otherwise it returns the stored value unchanged. For
        // example, a speech with duration "0" gives "1", and a duration of "12" comes back as
        // "12". Because of &&, the equals check runs only when a speech is present.
        if(!Utils.isEmpty(getSpeech()) &&
                speechDuration.equals("0"))
            return "1";
        return speechDuration;
    }

    public String getTags() {
        return tags;
    }

    public int getTimeId() {
		return timeId;
	}

    public String getTitle() {
        return title;
    }

    public User getUser() {
		return user;
	}

    public String getVisible() {
        return visible;
    }

    public String getWishId() {
		return wishId;
	}

    public String getWishpic() {
        return wishpic;
    }

    public String getWishtype() {
        return wishtype;
    }

    public boolean isDel() {
		return isDel;
	}

	public boolean isFull() {
		return isFull;
	}

    public boolean isJoin() {
        return isJoin;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFull(boolean isFull) {
		this.isFull = isFull;
	}

    public void setGatherPlace(String gatherPlace) {
        this.gatherPlace = gatherPlace;
    }

    public void setGatherTime(String gatherTime) {
        this.gatherTime = gatherTime;
    }

    public void setGps(String gps) {
		this.gps = gps;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}

	public void setJoinTime(Long joinTime) {
		this.joinTime = joinTime;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setMembers(List<User> members) {
		this.members = members;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public void setPictype(String pictype) {
		this.pictype = pictype;
	}

	public void setSetting(ForumSetting setting) {
		this.setting = setting;
	}

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public void setSpeechDuration(String speechDuration) {
        this.speechDuration = speechDuration;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public void setWishpic(String wishpic) {
        this.wishpic = wishpic;
    }

    public void setWishtype(String wishtype) {
        this.wishtype = wishtype;
    }
}
