/*
 * Prepares the XMPP connection: it registers Smack packet parsers, asks the app's API for the chat
 * server address and builds a configured XMPPConnection that is returned but not yet connected.
 * initConnection must run before getConnection, which throws until a connection object exists.
 * closeConnection disconnects but keeps the object, so getConnection still returns it afterwards.
 * The configuration is kept in a static field and replaced on each initConnection.
 */
package com.dalvinix.core.im.messaging;

import android.os.Build;
import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.BaseApi;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.AdHocCommandDataProvider;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

public final class XmppConnectionManager extends BaseApi {

	private static XmppConnectionManager instance;
	private XMPPConnection connection;
	private static ConnectionConfiguration connectionConfig;

	private XmppConnectionManager() {
	}
	public static synchronized XmppConnectionManager getInstance() {
		if (null == instance) {
			instance = new XmppConnectionManager();
		}
		return instance;
	}

	/**
	 * Requires a logged-in user, since the address request carries the user's uid. It throws when
	 * the API reports a nonzero code or no address, and the caller must still connect and log in.
	 */
	public synchronized XMPPConnection initConnection() throws Exception {
		LogUtils.i("XmppConnectionManager", "initConnection");
		// Turns off Smack's packet debugger for every connection in the process.
		Connection.DEBUG_ENABLED = false;

		// ProviderManager is process-wide, so these registrations affect all connections, and a
		// repeated call registers the same element and namespace pairs again, replacing the
		// earlier ones.
		ProviderManager pm = ProviderManager.getInstance();
		LogUtils.i("XmppConnectionManager", "configureProvider");
		pm.addIQProvider("query", "jabber:iq:private", new PrivateDataManager.PrivateDataIQProvider());

		try {
			// An IQ provider can be given as a class that Smack instantiates. If it cannot be
			// loaded, the time query is left unparsed and setup continues.
			pm.addIQProvider("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.packet.Time"));
		} catch (ClassNotFoundException e) {
			LogUtils.e("XmppConnectionManager", "Can't load class for org.jivesoftware.smackx.packet.Time");
		}

		pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new XHTMLExtensionProvider());

		pm.addExtensionProvider("x", "jabber:x:roster", new RosterExchangeProvider());

		pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());

		// Providers are keyed by element name plus namespace, so each chat-state element needs its
		// own entry.
		pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());

		pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new BytestreamsProvider());
		pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());
		pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
		pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
		pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());
		// Unlike the time provider above, a missing version class is not logged.
		try {
			pm.addIQProvider("query", "jabber:iq:version", Class.forName("org.jivesoftware.smackx.packet.Version"));
		} catch (ClassNotFoundException e) {
			// The version provider is optional; ignore when missing.
		}
		pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());
		pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageInfo.Provider());
		pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
		pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
		pm.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup", new SharedGroupsInfo.Provider());
		pm.addExtensionProvider("addresses", "http://jabber.org/protocol/address", new MultipleAddressesProvider());
		pm.addIQProvider("query", "jabber:iq:privacy", new PrivacyProvider());

		// The ad-hoc command error conditions are separate elements in the commands namespace,
		// each registered on its own.
		pm.addIQProvider("command", "http://jabber.org/protocol/commands", new AdHocCommandDataProvider());
		pm.addExtensionProvider("malformed-action", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.MalformedActionError());
		pm.addExtensionProvider("bad-locale", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadLocaleError());
		pm.addExtensionProvider("bad-payload", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadPayloadError());
		pm.addExtensionProvider("bad-sessionid", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadSessionIDError());
		pm.addExtensionProvider("session-expired", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.SessionExpiredError());

		// The request names the server-address API and goes through BaseApi.getWithMid with the
		// user's uid.
		Bundle params = new Bundle();
		params.putString("api", Api.xmppserver);
		String jsonstring = getWithMid(params, UserSession.getInstance().getUser().getUid());
		JSONData jsondata = Utils.parse(jsonstring, JSONData.class);
		// Code 0 is the only success value; anything else aborts before any configuration is
		// built.
		if (jsondata.getCode().intValue() != 0) {
			throw new Exception("get openfire address fail!");
		}
		String address = jsondata.getContent();
		if (address == null) {
			throw new Exception("openfire address  = null");
		}
		LogUtils.i("XmppConnectionManager", "initConnection : openfire address  = " + address);
		String[] temp = address.split(":");
		// The third argument is the XMPP service name, independent of the host actually dialled.
		connectionConfig = new ConnectionConfiguration(temp[0], Integer.parseInt(temp[1]), "chat.example");
		// With SASL off, login falls back to non-SASL authentication.
		connectionConfig.setSASLAuthenticationEnabled(false);
		// In Smack, SecurityMode.enabled uses TLS when the server offers it without requiring it.
		connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		// IMCoreService reconnects by itself, so Smack's own reconnection stays off.
		connectionConfig.setReconnectionAllowed(false);
		// No initial presence is sent on login, so the user is not shown online until presence is
		// sent explicitly.
		connectionConfig.setSendPresence(false);

		// API level 14 and above read system CAs from the AndroidCAStore keystore, which takes no
		// path or password.
		if (Build.VERSION.SDK_INT >= 14) {

			connectionConfig.setTruststoreType("AndroidCAStore");
			connectionConfig.setTruststorePassword(null);
			connectionConfig.setTruststorePath(null);
		} else {
			// Older releases read the system CA bundle as a BKS file with a fixed password.
			connectionConfig.setTruststorePath("/system/etc/security/cacerts.bks");
			connectionConfig.setTruststorePassword("changeit");
			connectionConfig.setTruststoreType("BKS");
		}

		// The constructor does not open a socket; the returned connection still has to be
		// connected and logged in by the caller.
		connection = new XMPPConnection(connectionConfig);
		return connection;
	}

	public XMPPConnection getConnection() throws Exception {
		if (connection == null) {
			throw new Exception("getConnection : XMPPConnection连接未初始化");
		}
		return connection;
	}

	/**
	 * Safe to call before initConnection; it does nothing then.
	 */
	public void closeConnection() {
		if (connection != null) {
			LogUtils.i("XmppConnectionManager", "disconnect");
			connection.disconnect();
		}
	}

}
