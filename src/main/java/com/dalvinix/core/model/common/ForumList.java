/*
 * JSONData response typed to Forum entries; it adds no members of its own.
 */
package com.dalvinix.core.model.common;

public class ForumList  extends JSONData<Forum>{
	
}
