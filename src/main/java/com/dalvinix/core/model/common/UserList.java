/*
 * JSONData response typed to User entries; it adds no members of its own.
 */
package com.dalvinix.core.model.common;

public class UserList extends JSONData<User>{

}
