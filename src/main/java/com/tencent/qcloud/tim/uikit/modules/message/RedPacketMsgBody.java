package com.tencent.qcloud.tim.uikit.modules.message;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The body of a red-packet message (custom type SEND_RED_PACKET): the packet's id, state and creator, as the chat
 * screens cache it on MessageInfo.body. The red-packet dialogs store it as JSON in the message's local custom data
 * and hand it to RedPacketDetailActivity under the "redpacketinfo" extra.
 */
public class RedPacketMsgBody {

    /** 1: can be snatched, 2: all taken, 3: expired. */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RedPacketStatus {
    }

    /** A packet's cover decoration; url is its picture. */
    public static class RedPacketCover {
        public int id;
        public String name;
        public String url;
    }

    public int id;
    @RedPacketStatus
    public int status;
    /** Whether the current user has snatched this packet. */
    public boolean isGet;
    /** The sender's words. */
    public String message;
    public String redPacketCreatorId;
    public String redPacketCreatorName;
    public String redPacketCreatorAvatar;
    /** Sent by the mystery (hidden) identity: the screens show neither name nor avatar. */
    public boolean mystery;
    /** What the current user got, in diamonds. */
    public int snatchedAmount;
    public int familyId;
    public int amount;
    public int totalCount;
    public int remainingCount;
    private RedPacketCover redPacketCover;

    public boolean isMystery() {
        return mystery;
    }

    public void setMystery(boolean mystery) {
        this.mystery = mystery;
    }

    /** The cover, or null for a packet sent with the default look. */
    public RedPacketCover getRedPacketCover() {
        return redPacketCover;
    }

    public void setRedPacketCover(RedPacketCover redPacketCover) {
        this.redPacketCover = redPacketCover;
    }

    /** The cover's base picture: its url with the file name replaced by base.png ("" without a cover url). */
    public String getBaseCoverUrl() {
        if (redPacketCover == null || redPacketCover.url == null) {
            return "";
        }
        String url = redPacketCover.url;
        return url.substring(0, url.lastIndexOf('/') + 1) + "base.png";
    }
}
