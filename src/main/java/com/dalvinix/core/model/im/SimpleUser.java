/*
 * Extends ChatUser with a GPS time, wishes, distance, and the openid, openparty and openname
 * strings; it is the user summary that SystemMessage carries in its extra properties. The User
 * constructor copies each of these fields on top of what ChatUser copies.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;

import java.util.ArrayList;
import java.util.List;

public class SimpleUser extends ChatUser {
	private Long gpstime = 0L;
	private List<Wish> wishes = new ArrayList<Wish>();
	/**
	 * Has no default, so it is null after the no-argument constructor.
	 */
	private String distance;
	private String openid = "0";
	private String openparty = "0";
	private String openname = "0";

	public SimpleUser() {
		super();
	}

	public SimpleUser(User user) {
		super(user);
		this.gpstime = user.getGpstime();
		// setWishes keeps the list it is given, so this object shares whatever list getWishList
		// returns.
		setWishes(user.getWishList());
		distance = user.getDistance();
		openid = user.getOpenid();
		openparty = user.getOpenparty();
		openname = user.getOpenname();
	}

	public String getDistance() {
		return distance;
	}

	public Long getGpstime() {
		return gpstime;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOpenname() {
		return openname;
	}

	public String getOpenparty() {
		return openparty;
	}

	public List<Wish> getWishes() {
		return wishes;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setGpstime(Long gpstime) {
		this.gpstime = gpstime;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setOpenname(String openname) {
		this.openname = openname;
	}

	public void setOpenparty(String openparty) {
		this.openparty = openparty;
	}

	public void setWishes(List<Wish> wishes) {
		this.wishes = wishes;
	}

}
