/*
 * Passes the IM SDK's group callbacks on to one IMServiceListener; the singleton puts itself on
 * the SDK as a group listener when a listener is set. Kick and mute changes arrive as member
 * lists: a kick is passed on only when the signed-in user is among the kicked members, while a
 * mute change is passed on for every member.
 */
package com.tencent.liteav.showlive.model.services.room.im.impl;

import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import java.util.List;
import java.util.Map;

/** The live room's message groups as the room screens hear them: one listener at a time hears what happens to the groups and to this user in them */
public class IMRoomManager extends V2TIMGroupListener {
    /**
     * The single shared instance; it is also the object added to the SDK, so every group event
     * lands here first.
     */
    private static final IMRoomManager instance = new IMRoomManager();
    private IMServiceListener listener;

    public interface IMServiceListener {
        void onGroupDismissed(String groupId);

        void onMemberKicked(String groupId);

        void onGroupAttributeChanged(String groupId, Map<String, String> attributes);

        /**
         * isMuted is true when the member's mute time is above zero; a mute time of 0 means the
         * mute was lifted.
         */
        void onMemberInfoChanged(String userId, boolean isMuted);
    }

    public static IMRoomManager getInstance() {
        return instance;
    }

    /** Replaces the listener that hears the groups */
    public void setIMServiceListener(IMServiceListener listener) {
        this.listener = listener;
        // The group listener is added here, so the SDK has no reason to call this class before the
        // first listener is set.
        V2TIMManager.getInstance().addGroupListener(this);
    }

    @Override
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
        if (listener != null) listener.onGroupDismissed(groupID);
    }

    @Override
    public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
        // With no listener, the member list is not scanned.
        if (listener == null) return;
        for (V2TIMGroupMemberInfo member : memberList) {
            // Users are matched by id against the signed-in user, with one call for each matching
            // entry in the list.
            if (UserInfo.getInstance().getUserId().equals(member.getUserID())) listener.onMemberKicked(groupID);
        }
    }

    @Override
    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
        if (listener != null) listener.onGroupAttributeChanged(groupID, groupAttributeMap);
    }

    @Override
    public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> changes) {
        if (listener == null) return;
        // Each change is passed on whoever it concerns; for example, mute time 600 gives isMuted
        // true and 0 gives false.
        for (V2TIMGroupMemberChangeInfo change : changes) listener.onMemberInfoChanged(change.getUserID(), change.getMuteTime() > 0);
    }
}
