/*
 * Drives the rebound of an ElasticityScrollView: each message moves offsetY one step toward zero,
 * scrolls innerView there, and posts the next message 20 ms later.
 */
package com.dalvinix.core.view;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	
	final ElasticityScrollView owner;
	
	ScrollHandler(ElasticityScrollView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.offsetY != 0 && owner.rebounding) {
			owner.offsetY -= owner.step;
			
			/** 循环回弹 **/
			if ((owner.step < 0 && owner.offsetY > 0) || (owner.step > 0 && owner.offsetY < 0)) {
				owner.offsetY = 0;
			}
			
			owner.innerView.scrollTo(0, owner.offsetY);
			
			sendEmptyMessageDelayed(0, 20);
		}
	}
	
}
