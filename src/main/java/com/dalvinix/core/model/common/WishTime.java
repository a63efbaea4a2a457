/*
 * Plain serializable record of a time entry: an id, a name, a kind, an order and a version time,
 * all held as strings. Every field starts as "0" rather than null, so a freshly built instance
 * already has a value in each field before any setter runs.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;

public class WishTime implements Serializable {
	private static final long serialVersionUID = 1L;
	private String timeId = "0";
	private String timeName = "0";
	private String kind = "0";
	private String order = "0";
	private String versionTime = "0";

	/**
	 * Static accessor that hands back the class's serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getKind() {
		return kind;
	}

	public String getOrder() {
		return order;
	}

	public String getTimeId() {
		return timeId;
	}

	public String getTimeName() {
		return timeName;
	}

	public String getVersionTime() {
		return versionTime;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}

	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}

	public void setVersionTime(String versionTime) {
		this.versionTime = versionTime;
	}

}
