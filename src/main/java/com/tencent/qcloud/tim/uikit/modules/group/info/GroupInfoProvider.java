package com.tencent.qcloud.tim.uikit.modules.group.info;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the open group chat knows of its group beyond the messages: the members seen entering since the
 * online list was last refreshed (GroupChatManagerKit feeds it from the IM's group events).
 */
public class GroupInfoProvider {
    private final Set<String> onLineMembers = new LinkedHashSet<>();

    public void addOnLineMember(String userId) {
        onLineMembers.add(userId);
    }

    public void removeOnLineMember(String userId) {
        onLineMembers.remove(userId);
    }

    /** Forgets the members seen so far, before the online list is loaded again. */
    public void resetOnLineMembers() {
        onLineMembers.clear();
    }
}
