// Stand-in for the Easemob chat SDK's group: an id, its owner and its members, held in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final List<String> members;

    /** Stub-only constructor, used with EMGroupManager.addGroup. */
    public EMGroup(String groupId, String owner, List<String> members) {
        this.groupId = groupId;
        this.owner = owner;
        this.members = new ArrayList<String>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return members;
    }
}
