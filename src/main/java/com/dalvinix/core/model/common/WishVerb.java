/*
 * Serializable record linking verbs and a subject to a wish, with its own id and a version time.
 * All five string fields default to "0", so getters return "0" rather than null until a setter
 * replaces the value.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;

public class WishVerb implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "0";
	private String wishId = "0";
	private String verbs = "0";
	/**
	 * Field name starts with an uppercase letter, unlike its siblings; getSubject and setSubject
	 * read and write it.
	 */
	private String Subject = "0";

	private String versionTime = "0";

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public String getSubject() {
		return Subject;
	}

	public String getVerbs() {
		return verbs;
	}

	public String getVersionTime() {
		return versionTime;
	}

	public String getWishId() {
		return wishId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSubject(String subject) {
		// The parameter's lowercase name differs from the field's, so this assigns the field
		// directly without this.
		Subject = subject;
	}

	public void setVerbs(String verbs) {
		this.verbs = verbs;
	}

	public void setVersionTime(String versionTime) {
		this.versionTime = versionTime;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}

}
