package com.dalvinix.stubs.xmpp;

/*
 * Stand-in (not the maker's code): a plain XMPP host that replaces the maker's Openfire server,
 * which can't be had. It loads the Openfire plug-in library com.dalvinix.openfire.plugins.lib
 * (ApiManager, HttpTool, whose Constant.INDEX_HOST points at the API replacement) and does only
 * what the app (Smack 3.2.1, SASL off, service name chat.example) and that library need: the
 * stream without TLS, jabber:iq:auth through ApiManager.login, an empty roster, presence,
 * one-to-one messages to the addressee's connection (held for its next login when it is offline,
 * the API told through ApiManager.pushMessage), and group messages to the meeting's members from
 * ApiManager.getForumMembers.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.dalvinix.stubs.xmpp.XmppHost
 * It listens on dalvinix.xmpp.host (default 127.0.0.1), port dalvinix.xmpp.port (default 5222),
 * and asks the API server at dalvinix.api (default http://127.0.0.1:8080/).
 */

import com.dalvinix.openfire.plugins.lib.ApiManager;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.XMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;

public final class XmppHost implements Runnable {
	public static final String DOMAIN = "chat.example";

	private final ServerSocket serverSocket;
	private final Map<String, XmppSession> sessions = new HashMap<String, XmppSession>();
	/** Messages for users not online, by uid, in arrival order. */
	private final Map<String, List<String>> offline = new HashMap<String, List<String>>();
	private final Thread acceptThread;

	private XmppHost(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
		acceptThread = new Thread(this, "xmpp-host");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	/** Listens on dalvinix.xmpp.host at the given port (0: any free port) and accepts clients. */
	public static XmppHost start(int port) throws IOException {
		String address = System.getProperty("dalvinix.xmpp.host", "127.0.0.1");
		return new XmppHost(new ServerSocket(port, 50, InetAddress.getByName(address)));
	}

	public static void main(String[] args) throws Exception {
		XmppHost host = start(Integer.getInteger("dalvinix.xmpp.port", 5222));
		System.out.println("XMPP host " + DOMAIN + " listening on " + host.serverSocket.getLocalSocketAddress());
		host.acceptThread.join();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		List<XmppSession> open;
		synchronized (this) {
			open = new ArrayList<XmppSession>(sessions.values());
		}
		for (XmppSession s : open) {
			s.close();
		}
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Thread t = new Thread(new XmppSession(this, socket), "xmpp-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** A user signed in: one connection per user, an earlier one is ended with a conflict. */
	void bind(XmppSession session) {
		XmppSession old;
		synchronized (this) {
			old = sessions.put(session.uid, session);
		}
		if (old != null && old != session) {
			old.conflict();
		}
	}

	synchronized void unbind(XmppSession session) {
		if (session.uid != null && sessions.get(session.uid) == session) {
			sessions.remove(session.uid);
		}
	}

	/** The user's initial presence: what was held for it is delivered now. */
	void flushOffline(XmppSession session) {
		List<String> held;
		synchronized (this) {
			held = offline.remove(session.uid);
		}
		if (held != null) {
			for (String xml : held) {
				session.send(xml);
			}
		}
	}

	/**
	 * A message from a signed-in user. The body is the app's JSON message: a group message
	 * (addressed to no one in particular) goes to every member of its meeting but the sender,
	 * anything else to the user the stanza is addressed to.
	 */
	void route(XmppSession from, Stanza message) {
		message.attr("from", from.fullJid());
		XMessage body = null;
		try {
			Message packet = new Message();
			packet.setBody(message.childText("body"));
			body = packet.getBody() == null ? null : XMessage.instance(packet);
		} catch (RuntimeException e) {
			// not one of the app's messages: routed by its address alone
		}
		if (body != null && body.getMessageType() == MessageType.GROUP_CHAT && body instanceof ChatMessage) {
			ApiManager.ChatUserList members = ApiManager.instance().getForumMembers(body.getFromUser(),
					((ChatMessage) body).getChatGroup(), false);
			for (ChatUser member : members.getData()) {
				if (!member.getUid().equals(from.uid)) {
					deliver(member.getUid(), message.copy().attr("to", member.getUid() + "@" + DOMAIN), body);
				}
			}
		} else {
			String to = message.attr("to");
			if (to != null) {
				deliver(to.split("[@/]")[0], message, body);
			}
		}
	}

	private void deliver(String uid, Stanza message, XMessage body) {
		XmppSession session;
		int badge;
		synchronized (this) {
			session = sessions.get(uid);
			if (session == null || !session.available) {
				List<String> held = offline.get(uid);
				if (held == null) {
					held = new ArrayList<String>();
					offline.put(uid, held);
				}
				held.add(message.toXml());
				badge = held.size();
				session = null;
			} else {
				badge = 0;
			}
		}
		if (session != null) {
			session.send(message.toXml());
		} else {
			String text = body == null || body.getFromUser() == null ? message.childText("body")
					: body.getFromUser().getName() + ":" + body.getContent();
			ApiManager.instance().pushMessage(uid, text, badge);
		}
	}
}
