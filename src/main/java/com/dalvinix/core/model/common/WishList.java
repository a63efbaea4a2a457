/*
 * JSONData response typed to Wish entries; it adds no members of its own.
 */
package com.dalvinix.core.model.common;

public class WishList extends JSONData<Wish>{
}
