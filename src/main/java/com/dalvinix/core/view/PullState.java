package com.dalvinix.core.view;

/**
 * States of a PullListView. The header ones run RESET, PULL_TO_REFRESH, READY_REFRESH,
 * TURN_TO_REFRESH, REFRESHING, TURN_TO_RESET and back to RESET; LOADING is the footer's.
 */
enum PullState {
	RESET,
	PULL_TO_REFRESH,
	READY_REFRESH,
	TURN_TO_REFRESH,
	REFRESHING,
	TURN_TO_RESET,
	/**
	 * Drags leave LOADING alone; only the first three states react to them.
	 */
	LOADING
}
