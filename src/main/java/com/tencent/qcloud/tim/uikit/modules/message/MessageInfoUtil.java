package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;
import java.util.Map;
import java.util.Random;

/** Converts V2TIMMessage to MessageInfo and builds the MessageInfo of each kind the chat screens send. */
public class MessageInfoUtil {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    /** The app's kinds of custom message, as the chat screens test them (MessageInfo.getMsgType()). */
    public static final int MSG_TYPE_GIFT = 144;
    public static final int MSG_TYPE_MOMENT = 145;
    public static final int MSG_TYPE_RED_PACKET = 272;
    public static final int MSG_TYPE_FAMILY_GIFT = 276;
    public static final int MSG_TYPE_TRUTH = 521;
    public static final int MSG_TYPE_CHATTER_BOX = 528;
    public static final int MSG_TYPE_GIF = 529;
    public static final int MSG_TYPE_FINGER_GUESSING = 531;
    public static final int MSG_TYPE_DICE = 532;
    /** A gift the sender asks the peer for (the chat's click opens the dialog that sends it). */
    public static final int MSG_TYPE_ASK_GIFT = 533;
    /** A woman's invitation to guard her; its id is the guard's day type (the chat's tap opens the guard dialog on it). */
    public static final int MSG_TYPE_GUARD_INVITE = 151;
    /** An affinity relation invitation, carried under the message's cloudCustomData.irRecord. */
    public static final int MSG_TYPE_AFFINITY = 578;
    /** A mini-game invitation, carried under the message's cloudCustomData.miniGame (the chat's tap accepts it). */
    public static final int MSG_TYPE_MINI_GAME = 583;
    /** A lucky bag (福袋) sent to a family group: its "content" is the bag (Airdrop), the message's body; the chat's tap opens it. */
    public static final int MSG_TYPE_AIRDROP = 568;
    /** A voice party's share card: its expand is the party (VoicePartyShareBean); the chat's tap enters the party. */
    public static final int MSG_TYPE_PARTY_SHARE = 576;
    /** A notice leading to an anchor's live room (expand businessType 1, anchorUserId) or to a web page (jumpUrl). */
    public static final int MSG_TYPE_NOTICE_JUMP = 549;
    /** A free gift offered in a chat: its id is the free gift, which the chat's tap sends to the other user. */
    public static final int MSG_TYPE_FREE_GIFT = 562;
    /** A free call card given in a chat: its id is the card, its expand's useMode the call (4 voice, 2 video) the chat's tap dials with it. */
    public static final int MSG_TYPE_FREE_CALL = 563;

    /** TipCustomMessage.customType values the kit builds or tells apart (the preview dialogs list them). */
    private static final int CUSTOM_TYPE_ASK_GIFT = 4;
    private static final int CUSTOM_TYPE_GUARD_INVITE = 6;
    private static final int CUSTOM_TYPE_TRUTH = 16;
    private static final int CUSTOM_TYPE_CHATTER_BOX = 17;
    private static final int CUSTOM_TYPE_FINGER_GUESSING = 18;
    private static final int CUSTOM_TYPE_DICE = 19;
    private static final int CUSTOM_TYPE_GIF = 21;
    private static final int CUSTOM_TYPE_PARTY_SHARE = 576;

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
        CloudCustomDataBean cloud = getCloudCustomData(timMessage);
        if (cloud != null) {
            info.setCallType(cloud.callType);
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
                byte[] data = timMessage.getCustomElem().getData();
                String custom = data == null ? "" : new String(data);
                int customType = getCustomMsgType(custom);
                if (customType == MessageInfo.MSG_TYPE_CUSTOM && cloud != null) {
                    customType = cloud.getMiniGame() != null ? MSG_TYPE_MINI_GAME
                            : cloud.getIrRecord() != null ? MSG_TYPE_AFFINITY : customType;
                }
                info.setMsgType(customType);
                info.setExtra(custom);
                if (customType == MSG_TYPE_AIRDROP) {
                    info.body = GSON.fromJson(JsonParser.parseString(custom).getAsJsonObject().get("content").getAsString(), Airdrop.class);
                } else if (customType == MSG_TYPE_RED_PACKET) {
                    info.body = GSON.fromJson(JsonParser.parseString(custom).getAsJsonObject().get("content").getAsString(), RedPacketMsgBody.class);
                }
                break;
            default:
                return null;
        }
        return info;
    }

    /**
     * The kind of a custom message, from its JSON payload the way the screens read it: a gift ("giftGifPath"),
     * a liked or pushed moment ("momentId" and "userId"), a family group message by its "type" (red packet,
     * lucky bag, family gift), or a TipCustomMessage by its "customType" (truth, chatter box, finger guessing, dice, animated
 * emoji, a gift asked for, a guard invitation, a party's share card);
     * any other payload is MessageInfo.MSG_TYPE_CUSTOM.
     */
    public static int getCustomMsgType(String data) {
        if (data.contains("giftGifPath")) {
            return MSG_TYPE_GIFT;
        }
        if (data.contains("momentId") && data.contains("userId")) {
            return MSG_TYPE_MOMENT;
        }
        JsonObject json;
        try {
            JsonElement element = JsonParser.parseString(data);
            if (!element.isJsonObject()) {
                return MessageInfo.MSG_TYPE_CUSTOM;
            }
            json = element.getAsJsonObject();
            if (json.has("type") && json.get("type").isJsonPrimitive()) {
                String type = json.get("type").getAsString();
                if (FamilyMsgTypeConstants.SEND_RED_PACKET.equals(type)) {
                    return MSG_TYPE_RED_PACKET;
                }
                if (FamilyMsgTypeConstants.SEND_GIFT_BAG.equals(type)) {
                    return MSG_TYPE_AIRDROP;
                }
                if (FamilyMsgTypeConstants.FAMILY_GIFT.equals(type) || FamilyMsgTypeConstants.GIFT_INTERACT_EFFECT.equals(type)) {
                    return MSG_TYPE_FAMILY_GIFT;
                }
            }
            if (json.has("customType") && json.has("content")) {
                switch (json.get("customType").getAsInt()) {
                    case CUSTOM_TYPE_TRUTH:
                        return MSG_TYPE_TRUTH;
                    case CUSTOM_TYPE_CHATTER_BOX:
                        return MSG_TYPE_CHATTER_BOX;
                    case CUSTOM_TYPE_GIF:
                        return MSG_TYPE_GIF;
                    case CUSTOM_TYPE_FINGER_GUESSING:
                        return MSG_TYPE_FINGER_GUESSING;
                    case CUSTOM_TYPE_DICE:
                        return MSG_TYPE_DICE;
                    case CUSTOM_TYPE_ASK_GIFT:
                        return MSG_TYPE_ASK_GIFT;
                    case CUSTOM_TYPE_GUARD_INVITE:
                        return MSG_TYPE_GUARD_INVITE;
                    case CUSTOM_TYPE_PARTY_SHARE:
                        return MSG_TYPE_PARTY_SHARE;
                    case MSG_TYPE_NOTICE_JUMP:
                    case MSG_TYPE_FREE_GIFT:
                    case MSG_TYPE_FREE_CALL:
                        return json.get("customType").getAsInt();
                    default:
                        break;
                }
            }
        } catch (RuntimeException e) {
            return MessageInfo.MSG_TYPE_CUSTOM;
        }
        return MessageInfo.MSG_TYPE_CUSTOM;
    }

    /** A gift message's name and count as a preview shows it, e.g. "玫瑰x3"; empty when the payload is not a gift. */
    public static String getGiftMessageExtra(V2TIMMessage timMessage) {
        V2TIMCustomElem elem = timMessage == null ? null : timMessage.getCustomElem();
        if (elem == null || elem.getData() == null) {
            return "";
        }
        try {
            JsonObject gift = JsonParser.parseString(new String(elem.getData())).getAsJsonObject();
            String name = gift.has("name") ? gift.get("name").getAsString() : "";
            int number = gift.has("giftNumber") ? gift.get("giftNumber").getAsInt() : 1;
            return name + "x" + Math.max(number, 1);
        } catch (RuntimeException e) {
            return "";
        }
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
        return buildTextAtMessage(atUserList, atUserMap, text, null);
    }

    /** The same, marked with a family message type (FamilyMsgTypeConstants, e.g. TEXT_AT or TEXT_AT_CP) as "type". */
    public static MessageInfo buildTextAtMessage(List<String> atUserList, Map<String, String> atUserMap, String text, String type) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextAtMessage(text, atUserList);
        JsonObject custom = new JsonObject();
        custom.add("atUserList", GSON.toJsonTree(atUserList));
        custom.add("atUserMap", GSON.toJsonTree(atUserMap));
        if (type != null) {
            custom.addProperty("type", type);
        }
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

    /** A "like" of a moment: the moment's JSON (MomentData) as the payload, shown as a moment card. */
    public static MessageInfo buildDynamicMessage(String momentJson) {
        return buildCustom(momentJson.getBytes(), momentJson);
    }

    /** The peer's latest moment, shown in the chat as a moment card (see C2CChatManagerKit.sendLocalMessage). */
    public static MessageInfo buildPushDynamicMessage(MomentData moment) {
        return buildDynamicMessage(GSON.toJson(moment));
    }

    /** The greeting sent when the user says hi from a moment or a profile. */
    public static MessageInfo buildDynamicTextMessage() {
        return buildTextMessage("Hi~");
    }

    /** A dice throw to userId: a TipCustomMessage whose id is the face thrown, 1 to 6. */
    public static MessageInfo buildSieveMessage(String userId) {
        return buildTipCustom(CUSTOM_TYPE_DICE, String.valueOf(1 + RANDOM.nextInt(6)), "[骰子]", null);
    }

    /** A finger-guessing throw to userId: a TipCustomMessage whose id is the hand shown, 1 to 3. */
    public static MessageInfo buildGuessTheBoxMessage(String userId) {
        return buildTipCustom(CUSTOM_TYPE_FINGER_GUESSING, String.valueOf(1 + RANDOM.nextInt(3)), "[猜拳]", null);
    }

    /** An animated emoji to chatId: a TipCustomMessage whose expand is the Emoji's JSON. */
    public static MessageInfo buildGifMessage(Emoji emoji, String chatId) {
        return buildTipCustom(CUSTOM_TYPE_GIF, emoji.getId(), "[动态表情]", GSON.toJson(emoji));
    }

    /** The answer to a truth question: the answer as text, the question in the cloud custom data. */
    public static MessageInfo buildTruthAnswerMessage(String question, String answer) {
        MessageInfo info = buildTextMessage(answer);
        CloudCustomDataBean cloud = new CloudCustomDataBean();
        cloud.setQuestion(question);
        info.getTimMessage().setCloudCustomData(GSON.toJson(cloud));
        return info;
    }

    /** A tip (a TipMessage's JSON); excludeFromLastMessage keeps it out of the conversation list's preview. */
    public static MessageInfo buildTipMessage(String tipJson, boolean excludeFromLastMessage) {
        MessageInfo info = buildCustom(tipJson.getBytes(), tipJson);
        info.getTimMessage().setExcludedFromLastMessage(excludeFromLastMessage);
        return info;
    }

    /** A call record line in the chat (such as "未接通"); callType 1 voice, 2 video, kept in the cloud custom data. */
    public static MessageInfo buildC2CMessageToLocalStorage(String text, int callType) {
        MessageInfo info = buildTextMessage(text);
        CloudCustomDataBean cloud = new CloudCustomDataBean();
        cloud.callType = callType;
        info.getTimMessage().setCloudCustomData(GSON.toJson(cloud));
        info.setCallType(callType);
        return info;
    }

    /**
     * Adds what the kit knows of the signed-in user in chat chatId to a message's cloud custom data before it
     * is sent: in the open group, their family rank and new-member mark.
     */
    public static void addLocalMessageInfo(CloudCustomDataBean customData, String chatId) {
        GroupChatManagerKit group = GroupChatManagerKit.getInstance();
        ChatInfo chatInfo = group.getCurrentChatInfo();
        if (customData == null || chatInfo == null || !TextUtils.equals(chatInfo.getId(), chatId)) {
            return;
        }
        customData.positionLevel = group.positionLevel;
        customData.newFamilyMemberMark = group.newFamilyMemberMark;
    }

    private static MessageInfo buildTipCustom(int customType, String id, String content, String expand) {
        JsonObject json = new JsonObject();
        json.addProperty("customType", customType);
        json.addProperty("id", id);
        json.addProperty("content", content);
        if (expand != null) {
            json.addProperty("expand", expand);
        }
        String data = json.toString();
        return buildCustom(data.getBytes(), data);
    }

    private static MessageInfo buildCustom(byte[] data, String extra) {
        return build(V2TIMManager.getMessageManager().createCustomMessage(data), getCustomMsgType(extra), extra);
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
