package com.dalvinix.stubs.xmpp;

/*
 * Stand-in (not the maker's code): part of the plain XMPP host that replaces the Openfire server.
 * One client connection: the XML stream (no TLS, no SASL offered), legacy jabber:iq:auth
 * checked through the plug-in library's ApiManager.login, an empty roster, presence, and the
 * messages handed to the host for routing.
 */

import com.dalvinix.openfire.plugins.lib.ApiManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.UUID;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

final class XmppSession implements Runnable {
	final XmppHost host;
	private final Socket socket;
	private Writer out;
	private final String streamId = UUID.randomUUID().toString().substring(0, 8);
	/** The signed-in user and resource, null until jabber:iq:auth succeeds. */
	volatile String uid;
	private String resource;
	/** True after the initial available presence: messages are then delivered, not held. */
	volatile boolean available;

	XmppSession(XmppHost host, Socket socket) {
		this.host = host;
		this.socket = socket;
	}

	String fullJid() {
		return uid + "@" + XmppHost.DOMAIN + "/" + resource;
	}

	@Override
	public void run() {
		try {
			out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			XmlPullParser parser = new MXParser();
			parser.setInput(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 1) {
					// The stream header: answer with ours and an empty feature list (no starttls,
					// no mechanisms), so the client goes on without TLS to jabber:iq:auth.
					send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns:stream=\"http://etherx.jabber.org/streams\""
							+ " xmlns=\"jabber:client\" from=\"" + XmppHost.DOMAIN + "\" id=\"" + streamId
							+ "\" xml:lang=\"en\" version=\"1.0\"><stream:features><auth xmlns=\"http://jabber.org/features/iq-auth\"/></stream:features>");
				} else if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					handle(Stanza.read(parser));
				} else if ((event == XmlPullParser.END_TAG && parser.getDepth() == 1)
						|| event == XmlPullParser.END_DOCUMENT) {
					send("</stream:stream>");
					break;
				}
			}
		} catch (Exception e) {
			// The peer went away or sent something unreadable: the connection ends.
		} finally {
			close();
		}
	}

	private void handle(Stanza stanza) throws IOException {
		if ("iq".equals(stanza.name)) {
			handleIq(stanza);
		} else if (uid == null) {
			// Nothing but authentication before the user is known.
		} else if ("message".equals(stanza.name)) {
			host.route(this, stanza);
		} else if ("presence".equals(stanza.name) && stanza.attr("to") == null) {
			String type = stanza.attr("type");
			if (type == null || "available".equals(type)) {
				available = true;
				host.flushOffline(this);
			} else if ("unavailable".equals(type)) {
				available = false;
			}
		}
	}

	private void handleIq(Stanza iq) throws IOException {
		String type = iq.attr("type");
		Stanza query = iq.firstChild();
		String ns = query == null ? null : query.attr("xmlns");
		Stanza reply = new Stanza("iq").attr("type", "result").attr("id", iq.attr("id"));
		if ("jabber:iq:auth".equals(ns) && "get".equals(type)) {
			// Plain password only: the token is checked by the API, so it has to arrive as sent.
			Stanza q = new Stanza("query").attr("xmlns", ns);
			q.add(new Stanza("username").text(String.valueOf(query.childText("username"))));
			q.add(new Stanza("password")).add(new Stanza("resource"));
			send(reply.add(q).toXml());
		} else if ("jabber:iq:auth".equals(ns) && "set".equals(type)) {
			String user = query.childText("username");
			String password = query.childText("password");
			if (user != null && password != null && ApiManager.instance().login(user, password)) {
				resource = query.childText("resource") == null ? "Smack" : query.childText("resource");
				uid = user;
				host.bind(this);
				send(reply.attr("to", fullJid()).toXml());
			} else {
				send(error(iq, "401", "auth", "not-authorized").toXml());
			}
		} else if (uid == null) {
			if ("get".equals(type) || "set".equals(type)) {
				send(error(iq, "401", "auth", "not-authorized").toXml());
			}
		} else if ("jabber:iq:roster".equals(ns) && "get".equals(type)) {
			// The roster is always empty: the app keeps its contacts through the API.
			send(reply.attr("to", fullJid()).add(new Stanza("query").attr("xmlns", ns)).toXml());
		} else if ("get".equals(type) || "set".equals(type)) {
			send(error(iq, "503", "cancel", "service-unavailable").toXml());
		}
	}

	private static Stanza error(Stanza iq, String code, String type, String condition) {
		Stanza reply = new Stanza("iq").attr("type", "error").attr("id", iq.attr("id"));
		Stanza error = new Stanza("error").attr("code", code).attr("type", type);
		error.add(new Stanza(condition).attr("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas"));
		return reply.add(error);
	}

	/** Writes to the client; a failed write ends the connection. */
	void send(String xml) {
		try {
			synchronized (this) {
				out.write(xml);
				out.flush();
			}
		} catch (IOException e) {
			close();
		}
	}

	/** Another login of the same user took over: this one ends with a conflict stream error. */
	void conflict() {
		send("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/></stream:error></stream:stream>");
		close();
	}

	void close() {
		available = false;
		host.unbind(this);
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
