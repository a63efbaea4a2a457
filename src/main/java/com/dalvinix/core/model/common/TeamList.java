/*
 * JSONData response typed to Team entries; it adds no members of its own.
 */
package com.dalvinix.core.model.common;

public class TeamList  extends JSONData<Team>{
	
}
