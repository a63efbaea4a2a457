/*
 * System message of content type CONVENE carrying an optional Forum, written under "forum" with
 * Utils.json and read back with Utils.parse.
 */
package com.dalvinix.core.model.im;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SystemConveneMessage extends SystemMessage {

	/**
	 * Protected, so subclasses can read it directly.
	 */
	protected Forum forum;

	public SystemConveneMessage() {
		super();
		setMessageContentType(MessageContentType.CONVENE);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		if (forum != null)
			map.put("forum", Utils.json(forum));
		return map;
	}

	public Forum getForum() {
		return forum;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);

		String v = map.get("forum");
		// A missing key leaves forum unchanged rather than clearing it.
		if (v != null) {
			forum = Utils.parse(v, Forum.class);
		}
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}
}
