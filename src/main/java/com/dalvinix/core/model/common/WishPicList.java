/*
 * JSONData response typed to WishPic entries; it adds no members of its own.
 */
package com.dalvinix.core.model.common;

public class WishPicList extends JSONData<WishPic> {

}
