// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMGroupManager): groups with members, roles, mutes and
// attributes kept in memory. Groups of the app's server (voice rooms, families) are made on the IM service by that
// server; here such a group comes into being when it is first joined, and its first member owns it. Group events
// reach this process's group listeners when the signed-in user is a member.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMManager.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.V2TIMManager.LOCK;
import static com.tencent.imsdk.v2.V2TIMManager.fail;
import static com.tencent.imsdk.v2.V2TIMManager.isEmpty;
import static com.tencent.imsdk.v2.V2TIMManager.ok;
import static com.tencent.imsdk.v2.V2TIMManager.post;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    static final int ERR_PERMISSION_DENIED = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_SHUT_UP = 10017;
    static final int ERR_GROUP_ID_IN_USE = 10025;
    private static final int PAGE = 100;
    private static final int MEMBER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    private static final int ADMIN = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    private static final int OWNER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;

    private static final class Member {
        int role = MEMBER;
        long muteUntil;
        long joinTime = System.currentTimeMillis() / 1000;
        String nameCard;
        int recvOpt;
    }

    private static final class Group {
        String id;
        String type;
        String name;
        String owner;
        long createTime = System.currentTimeMillis() / 1000;
        boolean allMuted;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, String> attributes = new HashMap<>();
    }

    private final Map<String, Group> groups = new HashMap<>();
    private long lastGroupID;

    static String describe(int code) {
        switch (code) {
            case ERR_PERMISSION_DENIED:
                return "permission denied or not a group member";
            case ERR_GROUP_NOT_FOUND:
                return "group not found";
            case ERR_SHUT_UP:
                return "muted in this group";
            case ERR_GROUP_ID_IN_USE:
                return "groupID already in use";
            default:
                return "invalid parameters";
        }
    }

    void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        String id;
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            // The IM service rejects a group type it does not know; here any groupType is
            // accepted, and a group made without an ID gets "@TGS#" (plus "a" for AVChatRoom) and
            // a process-wide counter.
            id = isEmpty(groupID) ? "@TGS#" + (V2TIMManager.GROUP_TYPE_AVCHATROOM.equals(groupType) ? "a" : "") + (++lastGroupID) : groupID;
            if (groups.containsKey(id)) {
                fail(callback, ERR_GROUP_ID_IN_USE, describe(ERR_GROUP_ID_IN_USE));
                return;
            }
            Group g = newGroup(id, groupType, groupName, self);
            g.members.get(self).role = OWNER;
        }
        ok(callback, id);
    }

    void joinGroup(String groupID, V2TIMCallback callback) {
        V2TIMGroupMemberInfo info;
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            if (isEmpty(groupID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
                return;
            }
            Group g = groups.get(groupID);
            if (g == null) {
                // The IM service fails a join to a group that does not exist with its
                // group-not-found error; this stub instead creates the group here, with the joiner
                // as owner.
                g = newGroup(groupID, groupID.startsWith("@TGS#a") ? V2TIMManager.GROUP_TYPE_AVCHATROOM : V2TIMManager.GROUP_TYPE_PUBLIC, groupID, self);
                g.members.get(self).role = OWNER;
            } else if (g.members.containsKey(self)) {
                ok(callback);
                return;
            } else {
                g.members.put(self, new Member());
            }
            info = member(g, self);
        }
        ok(callback);
        emit(l -> l.onMemberEnter(groupID, Collections.singletonList(info)));
    }

    void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            String self = V2TIMManager.getInstance().getLoginUser();
            g.members.remove(self);
            // The IM service does not let the owner of a Public group quit; this stub lets any
            // owner quit, which leaves the group with no owner.
            if (self.equals(g.owner)) g.owner = null;
        }
        ok(callback);
    }

    /**
     * The SDK leaves AVChatRoom groups out of the joined-group list; this stub lists every group
     * that has the acting user as a member, AVChatRoom groups included.
     */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (Group g : groups.values()) {
                if (g.members.containsKey(self)) list.add(info(g, self));
            }
        }
        ok(callback, list);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : groupIDList) {
                Group g = groups.get(id);
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                if (g == null) {
                    r.resultCode = ERR_GROUP_NOT_FOUND;
                    r.resultMessage = describe(ERR_GROUP_NOT_FOUND);
                    r.groupInfo = new V2TIMGroupInfo();
                    r.groupInfo.groupID = id;
                } else {
                    r.resultMessage = "";
                    r.groupInfo = info(g, self);
                }
                list.add(r);
            }
        }
        ok(callback, list);
    }

    /** A page of the members with the role that filter names (V2TIM_GROUP_MEMBER_FILTER_*); nextSeq is 0 after the last. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (LOCK) {
            if (V2TIMManager.getInstance().selfOrFail(callback) == null) return;
            Group g = groups.get(groupID);
            if (g == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, describe(ERR_GROUP_NOT_FOUND));
                return;
            }
            List<V2TIMGroupMemberFullInfo> matching = new ArrayList<>();
            for (Map.Entry<String, Member> e : g.members.entrySet()) {
                int role = e.getValue().role;
                if (filter == V2TIM_GROUP_MEMBER_FILTER_ALL || (filter == V2TIM_GROUP_MEMBER_FILTER_OWNER && role == OWNER)
                        || (filter == V2TIM_GROUP_MEMBER_FILTER_ADMIN && role == ADMIN) || (filter == V2TIM_GROUP_MEMBER_FILTER_COMMON && role == MEMBER)) {
                    matching.add(member(g, e.getKey()));
                }
            }
            int from = (int) Math.min(Math.max(nextSeq, 0), matching.size());
            int to = Math.min(from + PAGE, matching.size());
            result.memberInfoList = new ArrayList<>(matching.subList(from, to));
            result.nextSeq = to < matching.size() ? to : 0;
        }
        ok(callback, result);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        synchronized (LOCK) {
            if (V2TIMManager.getInstance().selfOrFail(callback) == null) return;
            Group g = groups.get(groupID);
            if (g == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, describe(ERR_GROUP_NOT_FOUND));
                return;
            }
            for (String id : memberList) {
                if (g.members.containsKey(id)) list.add(member(g, id));
            }
        }
        ok(callback, list);
    }

    /** The owner makes a member an admin (300) or a common member (200). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        V2TIMGroupMemberInfo op;
        V2TIMGroupMemberInfo target;
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            String self = V2TIMManager.getInstance().getLoginUser();
            Member m = g.members.get(userID);
            if (role != ADMIN && role != MEMBER) {
                fail(callback, ERR_INVALID_PARAMETERS, "role must be admin or member");
                return;
            }
            if (g.members.get(self).role != OWNER || m == null || m.role == OWNER) {
                fail(callback, ERR_PERMISSION_DENIED, describe(ERR_PERMISSION_DENIED));
                return;
            }
            m.role = role;
            op = member(g, self);
            target = member(g, userID);
        }
        ok(callback);
        List<V2TIMGroupMemberInfo> list = Collections.singletonList(target);
        emit(l -> {
            if (role == ADMIN) l.onGrantAdministrator(groupID, op, list);
            else l.onRevokeAdministrator(groupID, op, list);
        });
    }

    /** Mutes a member for the given seconds (0 lifts the mute); the owner and admins may mute those below them. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            Member m = g.members.get(userID);
            if (m == null || !outranks(g, V2TIMManager.getInstance().getLoginUser(), m)) {
                fail(callback, ERR_PERMISSION_DENIED, describe(ERR_PERMISSION_DENIED));
                return;
            }
            m.muteUntil = seconds <= 0 ? 0 : System.currentTimeMillis() / 1000 + seconds;
        }
        ok(callback);
        List<V2TIMGroupMemberChangeInfo> changes = Collections.singletonList(new V2TIMGroupMemberChangeInfo(userID, Math.max(seconds, 0)));
        emit(l -> l.onMemberInfoChanged(groupID, changes));
    }

    public void muteAllGroupMembers(String groupID, boolean isMute, V2TIMCallback callback) {
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            if (g.members.get(V2TIMManager.getInstance().getLoginUser()).role < ADMIN) {
                fail(callback, ERR_PERMISSION_DENIED, describe(ERR_PERMISSION_DENIED));
                return;
            }
            g.allMuted = isMute;
        }
        ok(callback);
        emit(l -> l.onAllGroupMembersMuted(groupID, isMute));
    }

    /** Removes members below the caller's role; each gets a result of its own. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, int duration,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        // reason and duration are ignored here: no reason is kept or passed on, and a kicked
        // member may rejoin at once, whereas in the SDK duration is how long a kicked member may
        // not rejoin.
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
        V2TIMGroupMemberInfo op;
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            String self = V2TIMManager.getInstance().getLoginUser();
            op = member(g, self);
            for (String id : memberList) {
                Member m = g.members.get(id);
                if (m == null) {
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
                } else if (!outranks(g, self, m)) {
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
                } else {
                    kicked.add(member(g, id));
                    g.members.remove(id);
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
                }
            }
        }
        ok(callback, results);
        if (!kicked.isEmpty()) emit(l -> l.onMemberKicked(groupID, op, kicked));
    }

    /** The named attributes (all when keys is null or empty). */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        Map<String, String> result = new HashMap<>();
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            if (keys == null || keys.isEmpty()) {
                result.putAll(g.attributes);
            } else {
                for (String k : keys) {
                    if (g.attributes.containsKey(k)) result.put(k, g.attributes.get(k));
                }
            }
        }
        ok(callback, result);
    }

    /** Adds or replaces the given attributes; listeners get the whole new set. */
    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        // The IM service limits how many group attributes a group may hold and how large they may
        // be; this stub checks no limit and stores whatever map it is given.
        Map<String, String> all;
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            g.attributes.putAll(attributes);
            all = new HashMap<>(g.attributes);
        }
        ok(callback);
        emit(l -> l.onGroupAttributeChanged(groupID, all));
    }

    void setReceiveOpt(String groupID, int opt, V2TIMCallback callback) {
        synchronized (LOCK) {
            Group g = memberGroupOrFail(groupID, callback);
            if (g == null) return;
            g.members.get(V2TIMManager.getInstance().getLoginUser()).recvOpt = opt;
        }
        ok(callback);
    }

    /** 0 when the user may send to the group, else the error code (call under LOCK). */
    int checkSend(String groupID, String sender) {
        Group g = groups.get(groupID);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        Member m = g.members.get(sender);
        if (m == null) return ERR_PERMISSION_DENIED;
        if ((g.allMuted && m.role == MEMBER) || m.muteUntil > System.currentTimeMillis() / 1000) return ERR_SHUT_UP;
        return 0;
    }

    boolean isMember(String groupID, String userID) {
        Group g = groups.get(groupID);
        return g != null && g.members.containsKey(userID);
    }

    String nameCardOf(String groupID, String userID) {
        Group g = groups.get(groupID);
        Member m = g == null ? null : g.members.get(userID);
        return m == null ? null : m.nameCard;
    }

    /** Fills the group fields of a conversation snapshot for the user (call under LOCK). */
    void describe(V2TIMConversation c, String user) {
        Group g = groups.get(c.groupID);
        c.showName = g == null || isEmpty(g.name) ? c.groupID : g.name;
        if (g == null) return;
        c.groupType = g.type;
        Member m = g.members.get(user);
        c.recvOpt = m == null ? 0 : m.recvOpt;
    }

    private Group newGroup(String id, String type, String name, String owner) {
        Group g = new Group();
        g.id = id;
        g.type = type;
        g.name = name;
        g.owner = owner;
        g.members.put(owner, new Member());
        groups.put(id, g);
        return g;
    }

    /** The group, or null after failing the callback when it is missing or the signed-in user is no member. */
    private Group memberGroupOrFail(String groupID, Object callback) {
        String self = V2TIMManager.getInstance().selfOrFail(callback);
        if (self == null) return null;
        Group g = groups.get(groupID);
        int code = g == null ? ERR_GROUP_NOT_FOUND : g.members.containsKey(self) ? 0 : ERR_PERMISSION_DENIED;
        if (code != 0) V2TIMManager.failAny(callback, code, describe(code));
        return code == 0 ? g : null;
    }

    private static boolean outranks(Group g, String user, Member target) {
        Member m = g.members.get(user);
        return m != null && m.role >= ADMIN && m.role > target.role;
    }

    private static V2TIMGroupMemberFullInfo member(Group g, String userID) {
        Member m = g.members.get(userID);
        V2TIMUserFullInfo p = V2TIMManager.getInstance().profile(userID);
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        info.userID = userID;
        info.nickName = p.nickName;
        info.faceUrl = p.faceUrl;
        info.friendRemark = V2TIMFriendshipManager.INSTANCE.remarkOf(V2TIMManager.getInstance().getLoginUser(), userID);
        if (m != null) {
            info.nameCard = m.nameCard;
            info.role = m.role;
            info.muteUntil = m.muteUntil;
            info.joinTime = m.joinTime;
        }
        return info;
    }

    private static V2TIMGroupInfo info(Group g, String user) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = g.id;
        info.groupType = g.type;
        info.groupName = g.name;
        info.owner = g.owner;
        info.createTime = g.createTime;
        info.memberCount = g.members.size();
        info.allMuted = g.allMuted;
        Member m = g.members.get(user);
        if (m != null) {
            info.role = m.role;
            info.recvOpt = m.recvOpt;
        }
        return info;
    }

    private static void emit(Consumer<V2TIMGroupListener> event) {
        post(() -> {
            for (V2TIMGroupListener l : V2TIMManager.getInstance().groupListeners) event.accept(l);
        });
    }
}
