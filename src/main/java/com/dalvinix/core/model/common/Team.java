/*
 * Groups a team type with its ChatUser members and exposes them as one flat sequence in which
 * position 0 is the type.
 */
package com.dalvinix.core.model.common;

import com.dalvinix.core.model.im.ChatUser;

import java.util.ArrayList;
import java.util.List;

public class Team {
    private String type = "0";
    private List<ChatUser> members = new ArrayList<ChatUser>();

    // position 0 is the team type, the rest are members
    public Object getItemData(int i) {
		// An index below 0 or at or above getTeamSize() throws IndexOutOfBoundsException from the
		// member list.
		return i == 0 ? type : members.get(i -1);
	}

    public List<ChatUser> getMembers() {
        return members;
    }

    /**
     * Always one more than the member count, matching getItemData's positions: 0 members gives 1
     * (the type only), and 3 members give 4.
     */
    public int getTeamSize() {
		return members.size() > 0 ? members.size() + 1 : 1;
	}

    public String getType() {
        return type;
    }

    public void setMembers(List<ChatUser> members) {
        this.members = members;
    }

    public void setType(String type) {
        this.type = type;
    }
}
