// Stand-in for the Easemob chat SDK's group manager: groups held in memory for one run.
// addGroup exists only in this stand-in, so that a try or a test can give DeleteGroupMemeberActivity a group.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups live in memory only, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Stub-only: not part of the real SDK. */
    public synchronized void addGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }
}
