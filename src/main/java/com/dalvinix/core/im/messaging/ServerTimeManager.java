/*
 * Keeps a clock aligned with the server by reading one HTTP Date header and then advancing it with
 * the monotonic elapsed-realtime clock, so later changes to the device clock do not move it.
 * syncNetworkTime must succeed once before currentTimeMillis uses server time; until then it
 * returns device time. formatTime uses that clock to print timestamps as today, yesterday or the
 * day before, or as a date.
 */
package com.dalvinix.core.im.messaging;

import android.os.SystemClock;

import com.dalvinix.core.utils.LogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class ServerTimeManager {

	private static ServerTimeManager instance = null;
	/**
	 * Becomes true only after a nonzero Date header is read; after that, syncNetworkTime does
	 * nothing.
	 */
	private boolean synced = false;
	private long networkTime;
	/**
	 * SystemClock.elapsedRealtime at the moment networkTime was captured; the two together define
	 * the server clock.
	 */
	private long syncElapsed;

	private ServerTimeManager() {
	}

	public static ServerTimeManager getInstance() {
		if (instance == null) {
			instance = new ServerTimeManager();
		}
		return instance;
	}

	public final void syncNetworkTime() {
		if (!synced) {
			long l = 0L;
			try {
				// The time server is a setting (dalvinix.time), by default the API server's Date header.
				URLConnection urlconnection = (new URL(System.getProperty("dalvinix.time", LogUtils.getHostAddress()))).openConnection();
				urlconnection.connect();
				// getDate returns 0 when the response has no Date header, which the finally block
				// treats as failure.
				l = urlconnection.getDate();
				LogUtils.i("TimeManager", (new StringBuilder()).append("initLoginTime networkTime = ").append(formatTime(l / 1000L)).toString());
			} catch (MalformedURLException e) {
				LogUtils.e("TimeManager", (new StringBuilder()).append("initLoginTime MalformedURLException = ").append(e.getMessage()).toString());
			} catch (IOException e) {
				LogUtils.e("TimeManager", (new StringBuilder()).append("initLoginTime IOException = ").append(e.getMessage()).toString());
			} finally {
				// On failure synced stays false, so a later call retries and currentTimeMillis
				// keeps using device time meanwhile.
				if (l == 0L) {
					networkTime = System.currentTimeMillis();
				} else {
					networkTime = l;
					synced = true;
				}
				syncElapsed = SystemClock.elapsedRealtime();
			}
		}

	}

	public final long currentTimeSeconds() {
		return currentTimeMillis() / 1000L;
	}

	public final long currentTimeMillis() {
		long l;
		if (synced) {
			l = SystemClock.elapsedRealtime();
			// If the server said 1,000,000 ms at elapsed 50,000 and elapsed is now 53,000, this
			// returns 1,003,000.
			l = networkTime + (l - syncElapsed);
		} else {
			l = System.currentTimeMillis();
		}
		return l;
	}

	/**
	 * Takes seconds, not milliseconds. Calendar days are compared in local time using the zone's
	 * raw offset, which ignores daylight saving.
	 */
	public static String formatTime(long secondTime) {
		long millisLocal = secondTime * 1000L;
		SimpleDateFormat sdf = null;
		StringBuilder datetime = new StringBuilder("");
		long curtime = getInstance().currentTimeMillis();
		long offset = TimeZone.getDefault().getRawOffset();
		// With a +8h offset, a message at 23:00 local yesterday and a current time of 01:00 local
		// today fall in adjacent day numbers, so dayoffset is 1. Timestamps in the future give a
		// negative offset and fall to the date format.
		int dayoffset = (int) ((curtime + offset) / 86400000L - (millisLocal + offset) / 86400000L);
		switch (dayoffset) {
		case 0:
			datetime.append("今天  ");
			sdf = new SimpleDateFormat("HH:mm");
			break;
		case 1:
			datetime.append("昨天  ");
			sdf = new SimpleDateFormat("HH:mm");
			break;
		case 2:
			datetime.append("前天  ");
			sdf = new SimpleDateFormat("HH:mm");
			break;
		default:
			// The year is left out within the same calendar year.
			if (new SimpleDateFormat("yyyy").format(new Date(curtime)).equals(new SimpleDateFormat("yyyy").format(new Date(millisLocal)))) {
				sdf = new SimpleDateFormat("MM-dd HH:mm");
			} else {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}
		}
		datetime.append(sdf.format(new Date(millisLocal)));
		return datetime.toString();
	}

}
