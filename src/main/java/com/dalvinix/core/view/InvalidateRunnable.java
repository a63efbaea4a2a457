/*
 * Runnable that invalidates the CameraFocusView it holds, scheduling a redraw when it runs.
 */
package com.dalvinix.core.view;

final class InvalidateRunnable implements Runnable {

	final CameraFocusView owner;
	
	InvalidateRunnable(CameraFocusView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.invalidate();
	}
	
}
