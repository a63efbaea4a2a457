/*
 * String-to-string map for request parameters; getString and putString simply delegate to
 * HashMap's get and put.
 */
package com.dalvinix.core.model.common;

import java.util.HashMap;

/***
 * 
 * @empty 传递key--value值
 * 
 */
public class XBundle extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public String getString(String key) {
		// Returns null when the key is absent, as HashMap.get does.
		return get(key);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

}
