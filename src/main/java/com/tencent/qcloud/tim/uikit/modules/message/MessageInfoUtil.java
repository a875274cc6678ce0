package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;

import java.util.List;
import java.util.Map;

/** Converts V2TIMMessage to MessageInfo and builds the MessageInfo of each kind the chat screens send. */
public class MessageInfoUtil {
    private static final Gson GSON = new Gson();

    /** The anti-cheat token of the signed-in device, sent with chat messages and call requests once obtained. */
    public static String ydToken;

    /** Wraps a received or loaded message; null for a message the kit cannot show (none given, or deleted). */
    public static MessageInfo createMessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null || timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setRead(timMessage.isRead());
        info.setGroup(!TextUtils.isEmpty(timMessage.getGroupID()));
        info.setGroupId(timMessage.getGroupID());
        info.setUserId(timMessage.getUserID());
        info.setGroupNameCard(getGroupSenderNameCard(timMessage));
        info.setHeadUrl(timMessage.getFaceUrl());
        info.setMsgTime(timMessage.getTimestamp());
        if (timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
        } else if (timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
        } else if (timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        } else {
            info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        }
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(timMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setDataPath(timMessage.getImageElem().getPath());
                info.setExtra("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                info.setDataPath(timMessage.getSoundElem().getPath());
                info.setExtra("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                info.setMsgType(MessageInfo.MSG_TYPE_LOCATION);
                info.setExtra("[位置]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                byte[] data = timMessage.getCustomElem().getData();
                info.setExtra(data == null ? "" : new String(data));
                break;
            default:
                return null;
        }
        return info;
    }

    /** The sender's name as a group shows it: group card, then friend remark, then nickname, then user id. */
    public static String getGroupSenderNameCard(V2TIMMessage timMessage) {
        if (!TextUtils.isEmpty(timMessage.getNameCard())) {
            return timMessage.getNameCard();
        }
        if (!TextUtils.isEmpty(timMessage.getFriendRemark())) {
            return timMessage.getFriendRemark();
        }
        if (!TextUtils.isEmpty(timMessage.getNickName())) {
            return timMessage.getNickName();
        }
        return timMessage.getSender();
    }

    public static CloudCustomDataBean getCloudCustomData(MessageInfo info) {
        return info == null ? null : getCloudCustomData(info.getTimMessage());
    }

    public static CloudCustomDataBean getCloudCustomData(V2TIMMessage timMessage) {
        return timMessage == null ? null : getCloudCustomData(timMessage.getCloudCustomData());
    }

    /** Parses the JSON of a message's cloud (or local) custom data; null when it is empty or not that JSON. */
    public static CloudCustomDataBean getCloudCustomData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, CloudCustomDataBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static MessageInfo buildTextMessage(String text) {
        return build(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT, text);
    }

    /** A group text that mentions users: the ids go to the SDK, the id-to-name map into the cloud custom data. */
    public static MessageInfo buildTextAtMessage(List<String> atUserList, Map<String, String> atUserMap, String text) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextAtMessage(text, atUserList);
        JsonObject custom = new JsonObject();
        custom.add("atUserList", GSON.toJsonTree(atUserList));
        custom.add("atUserMap", GSON.toJsonTree(atUserMap));
        timMessage.setCloudCustomData(custom.toString());
        return build(timMessage, MessageInfo.MSG_TYPE_TEXT, text);
    }

    /** An image picked from a content or file uri; the original is sent as it is (compressed is the sender's choice). */
    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        MessageInfo info = build(V2TIMManager.getMessageManager().createImageMessage(path), MessageInfo.MSG_TYPE_IMAGE, "[图片]");
        info.setDataPath(path);
        return info;
    }

    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        MessageInfo info = build(V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration / 1000),
                MessageInfo.MSG_TYPE_AUDIO, "[语音]");
        info.setDataPath(recordPath);
        return info;
    }

    /** A call's custom command (mic state, 1 muted): the JSON of a TipCustomMessage, as the peer reads it. */
    public static byte[] getMuteStateMessage(int state) {
        return customTypeMessage(state);
    }

    /** A call's custom command (camera state): the JSON of a TipCustomMessage, as the peer reads it. */
    public static byte[] getCameraStateMessage(int state) {
        return customTypeMessage(state);
    }

    /** A call's custom command carrying a state text: the JSON of a TipCustomMessage with it as content. */
    public static byte[] getCallStateMessage(String state) {
        JsonObject json = new JsonObject();
        json.addProperty("content", state);
        return json.toString().getBytes();
    }

    private static byte[] customTypeMessage(int customType) {
        JsonObject json = new JsonObject();
        json.addProperty("customType", customType);
        return json.toString().getBytes();
    }

    private static MessageInfo build(V2TIMMessage timMessage, int msgType, Object extra) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgType(msgType);
        info.setExtra(extra);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }
}
