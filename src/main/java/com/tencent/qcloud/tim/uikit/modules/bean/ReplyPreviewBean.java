/*
 * A plain Serializable holder whose fields are set and read through matching accessors with no
 * checks, so any of them may be null or 0 until set.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import java.io.Serializable;

/** The message a reply quotes, kept in the reply's cloud custom data: its id, sender, type, a short text and whether it was revoked (1). */
public class ReplyPreviewBean implements Serializable {
    private String messageId;
    private String messageSender;
    /**
     * The type number is kept as given; nothing here maps it to a kind of message.
     */
    private int messageType;
    /**
     * The short text shown for the quote, stored as given without trimming.
     */
    private String messageAbstract;
    /**
     * The quoted message's time, stored as given; nothing here converts its unit.
     */
    private long messageTime;
    /**
     * The value 1 marks the quoted message as revoked; the field starts at 0.
     */
    private int revokeState;
    private boolean replyMessage;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageAbstract() {
        return messageAbstract;
    }

    public void setMessageAbstract(String messageAbstract) {
        this.messageAbstract = messageAbstract;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public int getRevokeState() {
        return revokeState;
    }

    public void setRevokeState(int revokeState) {
        this.revokeState = revokeState;
    }

    public boolean isReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(boolean replyMessage) {
        this.replyMessage = replyMessage;
    }
}
