/*
 * Serializable pair of a picture id and a picture name, both strings that default to "0" and
 * change only through their setters.
 */
package com.dalvinix.core.model.common;

import java.io.Serializable;

public class WishPic implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "0"; 
	private String picname = "0";

    public String getId() {
        return id;
    }

    public String getPicname() {
        return picname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }
}
