// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.Api;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's HTTP API server, which can't be had: a small server that keeps its
 * data in memory. It answers /index.php/ + each endpoint name of com.dalvinix.core.utils.Api (and
 * the XMPP plug-in's System/push/) in the app's JSONData envelope, the page of each feedback as
 * HTML, and serves the uploaded files from its root under the paths the app builds (avatar/...,
 * chatfiles/..., wishes/...). Its system notices go over XMPP (Notices).
 * Listens on the system property dalvinix.api.port (default 8080); its xmppserver answer is
 * dalvinix.xmpp.host:dalvinix.xmpp.port (default 127.0.0.1:5222). Verification codes, the
 * stand-in for the SMS, are printed to stdout.
 */
public final class ApiServer implements HttpHandler {

	/** One endpoint. */
	interface Endpoint {
		JSONData handle(Request request) throws Exception;
	}

	/** One page, answered as HTML. */
	interface Page {
		String html(Request request);
	}

	private static final String PREFIX = "/index.php/";

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	private final Files files = new Files();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		ApiServer api = start(Integer.getInteger("dalvinix.api.port", 8080));
		System.out.println("API server at http://127.0.0.1:" + api.port() + PREFIX);
	}

	/** Starts a server with empty data on port (0: a free one). */
	public static ApiServer start(int port) throws IOException {
		ApiServer api = new ApiServer();
		api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		api.server.createContext("/", api);
		api.server.start();
		return api;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private ApiServer() {
		Users users = new Users();
		Wishes wishes = new Wishes(users);
		final Meetings meetings = new Meetings(users, files);
		users.meetings = meetings;
		users.notices = new Notices(users);
		Accounts accounts = new Accounts(users, files, wishes);
		final Relations relations = new Relations(users);
		final Services services = new Services(users, files);

		route(Api.vcode, accounts::sendCode);
		route(Api.verify, accounts::verify);
		route(Api.register, accounts::register);
		route(Api.login, accounts::login);
		route(Api.repassword, accounts::resetPassword);
		route(Api.thirdlogin, accounts::thirdLogin);
		route(Api.saveuser, accounts::saveUser);
		route(Api.usersetting, accounts::saveSetting);
		route(Api.saveavatar, accounts::saveAvatar);
		route(Api.modifyavatar, accounts::modifyAvatar);
		route(Api.delavatar, accounts::deleteAvatar);

		route(Api.userinfo, relations::info);
		route(Api.dofollow, r -> relations.follow(r, true));
		route(Api.unfollow, r -> relations.follow(r, false));
		route(Api.myfollows, relations::follows);
		route(Api.myfans, relations::fans);
		route(Api.bisfriends, r -> relations.friends(r, true));
		route(Api.myfriends, r -> relations.friends(r, false));
		route(Api.search, relations::search);
		route(Api.phonebook, relations::phonebook);
		route(Api.thirdfriends, relations::thirdPartyFriends);
		route(Api.gpsusers, relations::nearby);

		route(Api.postforum, meetings::publish);
		route(Api.saveforum, meetings::save);
		route(Api.foruminfo, meetings::info);
		route(Api.joinforum, meetings::join);
		route(Api.joinaccept, meetings::accept);
		route(Api.forumkick, meetings::kick);
		route(Api.quitforum, meetings::quit);
		route(Api.foruminvite, meetings::invite);
		route(Api.forumsetting, meetings::setting);
		route(Api.deleteforum, meetings::delete);
		route(Api.forummembers, meetings::members);
		route(Api.forummemberids, meetings::memberIds);
		route(Api.myforums, meetings::mine);
		route(Api.bisforums, meetings::circle);
		route(Api.gpsforums, r -> meetings.nearby(r, relations));
		route(Api.forumShare, meetings::share);

		route(Api.gethotwishs, wishes::hotWishes);
		route(Api.gettime, wishes::newTimes);
		route(Api.getnew, wishes::newWishes);
		route(Api.getwishpics, wishes::pictures);

		route(Api.xmppserver, services::xmppServer);
		route(Api.filemessage, services::upload);
		route(Api.getteam, services::team);
		route(Api.feedback, services::feedback);
		route(Api.invitestr, services::inviteText);
		route(Api.invitefriends, services::inviteFriends);
		route(Api.bindpush, r -> services.pushTarget(r, false));
		route(Api.deviceToken, r -> services.pushTarget(r, true));
		route(Api.logout, services::logout);
		route("System/push/", services::push);
		pages.put(trim(Services.FEEDBACK_PAGE), services::feedbackPage);
	}

	private void route(String name, Endpoint endpoint) {
		endpoints.put(trim(name), endpoint);
	}

	private static String trim(String name) {
		return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			Page page = path.startsWith(PREFIX) ? pages.get(trim(path.substring(PREFIX.length()))) : null;
			if (page != null) {
				send(exchange, 200, "text/html; charset=utf-8",
						page.html(new Request(exchange)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith(PREFIX)) {
				String name = trim(path.substring(PREFIX.length()));
				Endpoint endpoint = endpoints.get(name);
				JSONData reply;
				try {
					reply = endpoint == null ? Reply.error(Reply.UNKNOWN_API, "未知接口 " + name)
							: endpoint.handle(new Request(exchange));
				} catch (Exception e) {
					e.printStackTrace();
					reply = Reply.error(Reply.SERVER_ERROR, "服务器端错误,请稍后重试");
				}
				System.out.println(name + " -> " + reply.getCode() + " " + reply.getMessage());
				send(exchange, 200, "application/json; charset=utf-8",
						Users.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/")) {
				// the root answers with the Date header only: the app's server time
				send(exchange, 200, "text/plain", "dalvinix api".getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] bytes = files.serve(path.substring(1));
				if (bytes == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, Files.contentType(path), bytes);
				}
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
