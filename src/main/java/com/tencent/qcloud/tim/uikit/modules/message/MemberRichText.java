package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The body of a family member notice (message type 547): content names the acting member by userId and,
 * optionally, a second member by toUserId; KtxBridge.richText puts the nick names in their place and
 * makes each one a link to that member's card.
 */
public class MemberRichText {
    public String content = "";
    public long userId;
    public String nickName = "";
    public long toUserId;
    public String toNickName = "";
}
