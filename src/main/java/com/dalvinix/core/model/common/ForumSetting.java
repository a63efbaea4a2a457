/*
 * Serializable bundle of four per-forum boolean flags, all false by default, read and written only
 * through plain accessors.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;

public class ForumSetting implements Serializable{

	/**
	 * This is the explicit serialization version; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	//私有申请
	private boolean privateJoin = false;
	//通知
	private boolean messageOn = false;
	//申请通知
	private boolean applyOn = false;
	private boolean visible = false;

	public boolean isApplyOn() {
		return applyOn;
	}
	public boolean isMessageOn() {
		return messageOn;
	}
	public boolean isPrivateJoin() {
		return privateJoin;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setApplyOn(boolean applyOn) {
		this.applyOn = applyOn;
	}
	public void setMessageOn(boolean messageOn) {
		this.messageOn = messageOn;
	}
	public void setPrivateJoin(boolean privateJoin) {
		this.privateJoin = privateJoin;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
}
