package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

/** A family member's rank as the group chat shows it beside their messages (read from the family's member list). */
public class MemberLevel {
    private String userId;
    private int positionLevel = -1;
    private int newFamilyMemberMark = -1;

    public String getUserId() {
        return userId;
    }

    public int getPositionLevel() {
        return positionLevel;
    }

    public int getNewFamilyMemberMark() {
        return newFamilyMemberMark;
    }
}
