// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMFriendshipManager): each user's friend list (with
// remarks), follow list and block list, kept in memory; relations and counts are computed from them. A user on
// someone's block list cannot message them (V2TIMMessageManager asks isBlocked).
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMManager.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.V2TIMManager.LOCK;
import static com.tencent.imsdk.v2.V2TIMManager.fail;
import static com.tencent.imsdk.v2.V2TIMManager.isEmpty;
import static com.tencent.imsdk.v2.V2TIMManager.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    static final int ERR_NOT_FRIEND = 31704;
    static final int ERR_NOT_FOLLOWING = 31705;
    static final int ERR_NOT_IN_BLACK_LIST = 31707;

    /** Per user: friend ID -> remark (null when none). */
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    /** Per user: the users they follow. */
    private final Map<String, Set<String>> following = new HashMap<>();
    /** Per user: the users they blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            String peer = application.userID;
            if (isEmpty(peer) || peer.equals(self)) {
                fail(callback, ERR_INVALID_PARAMETERS, "cannot add this user as a friend");
                return;
            }
            friendsOf(self).put(peer, application.friendRemark);
            // For V2TIM_FRIEND_TYPE_BOTH this stub adds the signed-in user to the peer's list at
            // once, with no application step. In the SDK, a two-way add can instead end as a
            // pending friend application that the peer has to accept, depending on the peer's
            // add-friend setting.
            if (application.addType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) friendsOf(peer).putIfAbsent(self, null);
        }
        ok(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                if (!friendsOf(self).containsKey(id)) {
                    results.add(new V2TIMFriendOperationResult(id, ERR_NOT_FRIEND, "not a friend"));
                    continue;
                }
                friendsOf(self).remove(id);
                if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) friendsOf(id).remove(self);
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        ok(callback, results);
    }

    /** The relation with each user; with V2TIM_FRIEND_TYPE_SINGLE only the signed-in user's own list counts. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                boolean mine = friendsOf(self).containsKey(id);
                boolean theirs = checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH && friendsOf(id).containsKey(self);
                results.add(new V2TIMFriendCheckResult(id, (mine ? 1 : 0) + (theirs ? 2 : 0)));
            }
        }
        ok(callback, results);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            if (!friendsOf(self).containsKey(info.userID)) {
                fail(callback, ERR_NOT_FRIEND, "not a friend");
                return;
            }
            friendsOf(self).put(info.userID, info.friendRemark);
        }
        ok(callback);
    }

    public void followUser(List<String> userIDList, V2TIMValueCallback<List<V2TIMFollowOperationResult>> callback) {
        List<V2TIMFollowOperationResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                if (isEmpty(id) || id.equals(self)) {
                    results.add(new V2TIMFollowOperationResult(id, ERR_INVALID_PARAMETERS, "cannot follow this user"));
                } else {
                    followingOf(self).add(id);
                    results.add(new V2TIMFollowOperationResult(id, 0, ""));
                }
            }
        }
        ok(callback, results);
    }

    public void unfollowUser(List<String> userIDList, V2TIMValueCallback<List<V2TIMFollowOperationResult>> callback) {
        List<V2TIMFollowOperationResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                boolean removed = followingOf(self).remove(id);
                results.add(new V2TIMFollowOperationResult(id, removed ? 0 : ERR_NOT_FOLLOWING, removed ? "" : "not following"));
            }
        }
        ok(callback, results);
    }

    public void checkFollowType(List<String> userIDList, V2TIMValueCallback<List<V2TIMFollowTypeCheckResult>> callback) {
        List<V2TIMFollowTypeCheckResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                boolean iFollow = followingOf(self).contains(id);
                boolean followsMe = followingOf(id).contains(self);
                results.add(new V2TIMFollowTypeCheckResult(id, (iFollow ? 1 : 0) + (followsMe ? 2 : 0)));
            }
        }
        ok(callback, results);
    }

    public void getUserFollowInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFollowInfo>> callback) {
        List<V2TIMFollowInfo> results = new ArrayList<>();
        synchronized (LOCK) {
            if (V2TIMManager.getInstance().selfOrFail(callback) == null) return;
            for (String id : userIDList) {
                V2TIMFollowInfo info = new V2TIMFollowInfo();
                info.userID = id;
                info.followingCount = followingOf(id).size();
                for (Map.Entry<String, Set<String>> e : following.entrySet()) {
                    if (!e.getValue().contains(id)) continue;
                    info.followersCount++;
                    if (followingOf(id).contains(e.getKey())) info.mutualFollowersCount++;
                }
                results.add(info);
            }
        }
        ok(callback, results);
    }

    /** Blocks the users: they leave the signed-in user's friend list (both ways) and can no longer message them. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                if (isEmpty(id) || id.equals(self)) {
                    results.add(new V2TIMFriendOperationResult(id, ERR_INVALID_PARAMETERS, "cannot block this user"));
                    continue;
                }
                blockedBy(self).add(id);
                friendsOf(self).remove(id);
                friendsOf(id).remove(self);
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        ok(callback, results);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : userIDList) {
                boolean removed = blockedBy(self).remove(id);
                results.add(new V2TIMFriendOperationResult(id, removed ? 0 : ERR_NOT_IN_BLACK_LIST, removed ? "" : "not in black list"));
            }
        }
        ok(callback, results);
    }

    /** The signed-in user's block list, in the order they were blocked. */
    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        synchronized (LOCK) {
            String self = V2TIMManager.getInstance().selfOrFail(callback);
            if (self == null) return;
            for (String id : blockedBy(self)) {
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.userID = id;
                info.userProfile = V2TIMManager.getInstance().profile(id).copy();
                list.add(info);
            }
        }
        ok(callback, list);
    }

    /** Whether user has blocked peer (call under LOCK). */
    boolean isBlocked(String user, String peer) {
        Set<String> set = user == null ? null : blocked.get(user);
        return set != null && set.contains(peer);
    }

    /** The remark the user gave a friend, or null. */
    String remarkOf(String user, String friend) {
        synchronized (LOCK) {
            Map<String, String> m = user == null ? null : friends.get(user);
            return m == null ? null : m.get(friend);
        }
    }

    private Map<String, String> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> new HashMap<>());
    }

    private Set<String> blockedBy(String user) {
        return blocked.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private Set<String> followingOf(String user) {
        return following.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }
}
