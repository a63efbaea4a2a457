/*
 * Computes a widget width as the display width divided by 5.5, truncated; for example, 1080 gives
 * 196.
 */
package com.dalvinix.core.utils;

public class WishUtils {
	public static int calculateWidgetWidth(int displayWidth) {
		return (int) (displayWidth / 5.5);
	}
}
