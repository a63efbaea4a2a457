// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the API server replacement: the answers, in the app's own envelope JSONData (code 0 is
 * success; message, data, hasMore, content, useCache), and the error codes the app checks.
 */
final class Reply {

	static final int PAGE_SIZE = 20;

	static final int NO_USER = 10000;
	static final int WRONG_LOGIN = 10001;
	/** A phone the code can't be for (taken for a sign-up, unknown for a reset): the code screen closes on it. */
	static final int PHONE_TAKEN = 10002;
	static final int WRONG_CODE = 10003;
	static final int PHONE_UNKNOWN = 10004;
	static final int BAD_PHONE = 10005;
	static final int NOT_VERIFIED = 10006;
	static final int EMPTY_NAME = 10007;
	static final int EMPTY_CONTENT = 10008;
	/** Third-party login that has no phone bound yet: logged in, then asked for a phone. */
	static final int NO_PHONE = 12011;
	static final int NO_FILE = 20001;
	static final int NO_FORUM = 30001;
	static final int NOT_OWNER = 30002;
	/** The meeting was deleted. */
	static final int FORUM_DELETED = 30003;
	/** A join that waits for the owner's approval. */
	static final int APPLIED = 31003;
	static final int FORUM_FULL = 31004;
	static final int NOT_MEMBER = 31005;
	static final int UNKNOWN_API = 40400;
	static final int SERVER_ERROR = 50000;

	private Reply() {
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static JSONData ok(String message, List<?> data) {
		JSONData reply = new JSONData();
		reply.setCode(0);
		reply.setMessage(message);
		reply.setData(new ArrayList(data));
		return reply;
	}

	static JSONData ok(String message) {
		return ok(message, Collections.emptyList());
	}

	static JSONData ok(String message, Object item) {
		return ok(message, Collections.singletonList(item));
	}

	static JSONData error(int code, String message) {
		JSONData reply = new JSONData();
		reply.setCode(code);
		reply.setMessage(message);
		return reply;
	}

	/** Page p (from 1) of the list, with hasMore telling whether another page follows. */
	static JSONData page(List<?> all, int p) {
		int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
		int to = Math.min(all.size(), from + PAGE_SIZE);
		JSONData reply = ok("", all.subList(from, to));
		reply.setHasMore(to < all.size());
		return reply;
	}
}
