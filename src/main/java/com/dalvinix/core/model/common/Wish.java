/*
 * Serializable model of a wish concept, holding its identity and parent id, names and alias,
 * ordering, deletion and node flags, time settings, search keywords and related verbs. Every
 * string field defaults to "0" and every int to 0, while titles starts as null, so callers reading
 * titles must handle null. The accessors only read and write fields; nothing here validates or
 * derives a value. User.containWish and User.getWishIds match wishes through getId.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;
import java.util.List;

public class Wish implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "0";
	private String pid = "0"; // 父节点
	private String name = "0";
	private String alias = "0"; // 概念别名
	private int type = 0;
	private int wOrder = 0; // 显示顺序
	/**
	 * Stored as an int rather than a boolean; nothing in this class limits it to 0 or 1.
	 */
	private int isDel = 0; // 是否被删除
	private String verb = "0"; // 动词name
    private String expire = "0";
	private String special = "0";
    private String tags = "0";
	private String keyWords = "0"; // 搜索词
	private String timeKind = "0";
    private String defaultTimeId = "0";
    private String timeName = "0";
    private int isNode = 0;
	/**
	 * Capitalised field name; setNodeKey assigns it without this, which works because its
	 * parameter is spelled nodeKey.
	 */
	private String NodeKey = "0"; // 概念关键字
	private String subject = "0"; // 概念主表

    /**
     * Null until setTitles runs.
     */
    private List<WishVerb> titles;
    private String verbs = "0";		//动词
    private String versionTime = "0"; // 版本时间

    /**
     * Static accessor that returns the serialization version, 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAlias() {
        return alias;
    }

    public String getDefaultTimeId() {
        return defaultTimeId;
    }

    public String getExpire() {
        return expire;
    }

    public String getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsNode() {
        return isNode;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getName() {
        return name;
    }

    public String getNodeKey() {
        return NodeKey;
    }

    public String getPid() {
        return pid;
    }

    public String getSpecial() {
        return special;
    }

    public String getSubject() {
        return subject;
    }

    public String getTags() {
        return tags;
    }

    public String getTimeKind() {
        return timeKind;
    }

    public String getTimeName() {
        return timeName;
    }

    public List<WishVerb> getTitles() {
        return titles;
    }

    public int getType() {
        return type;
    }

    public String getVerb() {
        return verb;
    }

	public String getVerbs() {
		return verbs;
	}

    public String getVersionTime() {
        return versionTime;
    }

	/**
	 * The accessor names keep the field's lower-case w, as getwOrder and setwOrder.
	 */
	public int getwOrder() {
		return wOrder;
	}

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDefaultTimeId(String defaultTimeId) {
        this.defaultTimeId = defaultTimeId;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setId(String id) {
		this.id = id;
	}

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsNode(int isNode) {
        this.isNode = isNode;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeKey(String nodeKey) {
        NodeKey = nodeKey;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTimeKind(String timeKind) {
        this.timeKind = timeKind;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setTitles(List<WishVerb> titles) {
        this.titles = titles;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

	public void setVerbs(String verbs) {
		this.verbs = verbs;
	}

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

	public void setwOrder(int wOrder) {
		this.wOrder = wOrder;
	}

}
