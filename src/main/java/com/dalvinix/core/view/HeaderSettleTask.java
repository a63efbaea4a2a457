package com.dalvinix.core.view;

/**
 * Moves the pull header to its target height a third of the way per frame, then puts the list in
 * nextState (if any).
 */
final class HeaderSettleTask implements Runnable {

	final PullHeaderView header;
	final int target;
	final PullState nextState;

	HeaderSettleTask(PullHeaderView header, int target, PullState nextState) {
		this.header = header;
		this.target = target;
		this.nextState = nextState;
	}

	@Override
	public final void run() {
		int distance = target - header.visibleHeight;
		// A third of the gap per 16 ms frame. Going from 0 to 90 steps through 30, 50, 63, 72 and
		// so on, then snaps once within 3 px.
		if (Math.abs(distance) > 3) {
			header.setVisibleHeight(header.visibleHeight + distance / 3, false);
			header.postDelayed(this, 16);
			return;
		}
		header.setVisibleHeight(target, false);
		// Cleared before setState, so a state change sees no settle in progress.
		header.settleTask = null;
		if (nextState != null) {
			header.listView.setState(nextState);
		}
	}
}
