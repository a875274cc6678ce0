/*
 * Holds a message for the chat and conversation screens. It keeps the wrapped V2TIMMessage
 * together with the kit's own type code, send status, sender and group details, a display value in
 * extra and a local data path. MessageInfoUtil fills these either from a received message or when
 * building one to send. The SDK message and the two parsed caches are transient, so a serialized
 * copy keeps only the plain fields.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/** A message as the chat screens show it: the V2TIMMessage it wraps plus the kit's type, status and display extra. */
public class MessageInfo implements Serializable {
    /**
     * These are the kit's type codes, which MessageInfoUtil assigns from the SDK element kind. A
     * custom payload may instead get one of MessageInfoUtil's own codes, such as 144 or 583.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_VIDEO = 64;
    public static final int MSG_TYPE_FILE = 80;
    public static final int MSG_TYPE_LOCATION = 96;
    public static final int MSG_TYPE_CUSTOM_FACE = 112;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_TYPE_TIPS = 256;

    /**
     * Send states. A new object starts as SENDING until code that converts or sends it sets
     * another value.
     */
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_DELETE = 4;
    public static final int MSG_STATUS_REVOKE = 275;

    /** A parsed custom payload that a view holder caches on the message. */
    public transient Object body;
    /** The parsed cloud custom data (a CloudCustomDataBean) when a screen has already read it. */
    public transient Object cloudCustomData;

    /**
     * The SDK message id, copied when the object is built.
     */
    private String id;
    private String userId;
    private String fromUser;
    private String groupId;
    private String groupNameCard;
    private String headUrl;
    /**
     * True for messages built to be sent, and for received ones that the SDK reports as the user's
     * own.
     */
    private boolean self;
    private boolean group;
    private boolean read;
    private int msgType;
    private int status = MSG_STATUS_SENDING;
    private int callType;
    private long msgTime;
    private Object extra;
    private String dataPath;
    /**
     * MessageInfoUtil never sets this, so it stays false until a screen marks it.
     */
    private boolean animationStarted;
    /**
     * Transient, so it is null after deserialization. The builders that write cloud custom data go
     * through getTimMessage() and need it present.
     */
    private transient V2TIMMessage timMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The peer of a one-to-one chat. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /** The group of a group message; empty for a one-to-one message. */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** For call records: 1 voice, 2 video. */
    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /** Seconds, as V2TIMMessage.getTimestamp(). */
    public long getMsgTime() {
        return msgTime;
    }

    /**
     * ConversationCommonHolder multiplies this by 1000 to make a Date and shows no time when it is
     * 0, so a value in milliseconds would show the wrong time.
     */
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** What the list shows for the message: its text, or a short label for other kinds. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }

    public void setAnimationStarted(boolean animationStarted) {
        this.animationStarted = animationStarted;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    @Override
    public String toString() {
        // Leaves out the SDK message and the user and group ids. extra is printed whole, so a long
        // custom JSON payload appears in full.
        return "MessageInfo{id='" + id + "', fromUser='" + fromUser + "', msgType=" + msgType + ", status=" + status
                + ", self=" + self + ", extra=" + extra + '}';
    }
}
