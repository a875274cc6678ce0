// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo): a group member with role, mute and join time.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_UNDEFINED = 0;
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    int role;
    long muteUntil;
    long joinTime;

    public int getRole() {
        return role;
    }

    /** Mute end in seconds since the epoch; 0 when not muted. */
    public long getMuteUntil() {
        return muteUntil;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /** Applies a mute of the given seconds from now, as carried by a member change event (0 lifts it). */
    public void setShutUpTime(long seconds) {
        this.muteUntil = seconds <= 0 ? 0 : System.currentTimeMillis() / 1000 + seconds;
    }
}
