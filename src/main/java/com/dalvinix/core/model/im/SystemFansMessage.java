/*
 * System message of content type FANS carrying a relation code and a follow flag, both written to
 * the extra-property map as strings.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

public class SystemFansMessage extends SystemMessage {
	private int relation = 0;
	private boolean isFollow;

	public SystemFansMessage() {
		super();
		setMessageContentType(MessageContentType.FANS);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		map.put("relation", String.valueOf(relation));
		// Written as "true" or "false"; Boolean.parseBoolean reads back true only for "true" in
		// any letter case, and anything else as false.
		map.put("isFollow", String.valueOf(isFollow));
		return map;
	}

	public int getRelation() {
		return relation;
	}

	public boolean isFollow() {
		return isFollow;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);

		String v = map.get("relation");
		if (v != null) {
			// Throws NumberFormatException if the stored text is not an integer.
			relation = Integer.parseInt(v);
		}

		v = map.get("isFollow");
		if (v != null) {
			isFollow = Boolean.parseBoolean(v);
		}
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}
}
