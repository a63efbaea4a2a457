package com.dalvinix.stubs.xmpp;

/*
 * Stand-in (not the maker's code): part of the plain XMPP host that replaces the Openfire server.
 * One XML element of the stream (a stanza and its children), read from the pull parser with
 * namespace processing off, so xmlns attributes are kept as plain attributes and written back
 * as they came.
 */

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class Stanza {
	final String name;
	final Map<String, String> attrs = new LinkedHashMap<String, String>();
	final List<Object> children = new ArrayList<Object>();

	Stanza(String name) {
		this.name = name;
	}

	/** Reads the element whose start tag the parser is on, up to its end tag. */
	static Stanza read(XmlPullParser parser) throws XmlPullParserException, IOException {
		Stanza stanza = new Stanza(parser.getName());
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			stanza.attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				stanza.children.add(read(parser));
			} else if (event == XmlPullParser.TEXT) {
				stanza.children.add(parser.getText());
			} else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
				return stanza;
			}
		}
	}

	String attr(String key) {
		return attrs.get(key);
	}

	Stanza child(String childName) {
		for (Object o : children) {
			if (o instanceof Stanza && ((Stanza) o).name.equals(childName)) {
				return (Stanza) o;
			}
		}
		return null;
	}

	/** The first child element, whatever its name (the query of an iq). */
	Stanza firstChild() {
		for (Object o : children) {
			if (o instanceof Stanza) {
				return (Stanza) o;
			}
		}
		return null;
	}

	String text() {
		StringBuilder sb = new StringBuilder();
		for (Object o : children) {
			if (o instanceof String) {
				sb.append(o);
			}
		}
		return sb.toString();
	}

	/** The text of the named child, or null when there is no such child. */
	String childText(String childName) {
		Stanza c = child(childName);
		return c == null ? null : c.text();
	}

	Stanza add(Stanza c) {
		children.add(c);
		return this;
	}

	Stanza attr(String key, String value) {
		attrs.put(key, value);
		return this;
	}

	Stanza text(String value) {
		children.add(value);
		return this;
	}

	/** A copy of this element with its own attributes; the children are shared. */
	Stanza copy() {
		Stanza c = new Stanza(name);
		c.attrs.putAll(attrs);
		c.children.addAll(children);
		return c;
	}

	String toXml() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	private void write(StringBuilder sb) {
		sb.append('<').append(name);
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
		}
		if (children.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (Object o : children) {
			if (o instanceof Stanza) {
				((Stanza) o).write(sb);
			} else {
				sb.append(escape((String) o));
			}
		}
		sb.append("</").append(name).append('>');
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
