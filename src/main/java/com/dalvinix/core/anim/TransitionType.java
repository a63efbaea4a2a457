/*
 * The two transition directions; each selects which TransitionAnimation build hook runs.
 */
package com.dalvinix.core.anim;

public enum TransitionType {
	HIDE, SHOW;
}
