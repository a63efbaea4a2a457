/*
 * Callback interface that receives a new checked value as a single boolean flag.
 */
package com.dalvinix.core.view;

public interface CheckedChangeListener {

	void onCheckedChanged(boolean flag);
	
}
