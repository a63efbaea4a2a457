/*
 * Typed list of WishTime entries, using JSONData's structure for parsed responses.
 */
package com.dalvinix.core.model.common;

public class WishTimeList extends JSONData<WishTime> {

}
