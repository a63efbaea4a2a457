package com.dalvinix.core;

import com.dalvinix.stubs.api.ApiServer;
import com.dalvinix.stubs.xmpp.XmppHost;

import java.io.IOException;

/**
 * The stand-in servers for the tests, run in-process once per JVM: the API server replacement on
 * dalvinix.api.port and the XMPP host on dalvinix.xmpp.port, the ports that the build's settings
 * give before any class of the app reads them (Constant.INDEX_HOST is fixed when it loads).
 */
public final class TestServers {

	/** Set once the servers run (shared by every test class loader). */
	private static final String STARTED = "dalvinix.test.started";

	private TestServers() {
	}

	public static synchronized void start() {
		int port = Integer.getInteger("dalvinix.api.port", 8080);
		// The flag lives in a system property, not a static field, so the servers start only once
		// even when each test class loads this class again.
		if (System.getProperty(STARTED) == null) {
			try {
				ApiServer.start(port);
				XmppHost.start(Integer.getInteger("dalvinix.xmpp.port", 5222));
			} catch (IOException e) {
				throw new IllegalStateException("the stand-in servers did not start", e);
			}
			// This is set only after both servers started. If either start throws, the next call
			// tries both again.
			System.setProperty(STARTED, "true");
		}
		// some tests point the app elsewhere for a while
		System.setProperty("dalvinix.api", "http://127.0.0.1:" + port + "/");
	}
}
