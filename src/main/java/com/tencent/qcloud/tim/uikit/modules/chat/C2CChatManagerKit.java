package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Collections;
import java.util.List;

/** The open one-to-one chat; also mirrors the server's block list into the IM. */
public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    private C2CChatManagerKit() {
    }

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** Blocks a user in the IM once the server has blocked them: their messages no longer reach this user. */
    public void addBlack(String userId) {
        V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList(userId), logResult("addBlack"));
    }

    /** Unblocks a user in the IM once the server has unblocked them. */
    public void deleteBlack(String userId) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(Collections.singletonList(userId), logResult("deleteBlack"));
    }

    private static V2TIMValueCallback<List<V2TIMFriendOperationResult>> logResult(String action) {
        return new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                for (V2TIMFriendOperationResult r : results) {
                    if (r.getResultCode() != 0) {
                        android.util.Log.w(TAG, action + " " + r.getUserID() + ": " + r.getResultCode() + " " + r.getResultInfo());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                android.util.Log.w(TAG, action + " failed: " + code + " " + desc);
            }
        };
    }

    /** Logs that the signed-in user left (true) or joined (false) their voice party, with the reason (closed, kicked ...). */
    public void setSelfPartyStatus(boolean left, String reason) {
        android.util.Log.i(TAG, "self party " + (left ? "left: " : "joined: ") + reason);
    }

    /**
     * Puts a message into this device's copy of the chat with userId without sending it (the peer never
     * sees it): from the signed-in user when self, else shown as from the peer. It shows at once when that
     * chat is open.
     */
    public void sendLocalMessage(MessageInfo message, boolean self, String userId) {
        if (message == null || message.getTimMessage() == null || TextUtils.isEmpty(userId)) {
            return;
        }
        String sender = self ? V2TIMManager.getInstance().getLoginUser() : userId;
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message.getTimMessage(), userId, sender,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        message.setId(v2TIMMessage.getMsgID());
                        message.setSelf(self);
                        message.setFromUser(sender);
                        message.setUserId(userId);
                        message.setMsgTime(v2TIMMessage.getTimestamp());
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        ChatInfo chatInfo = mCurrentChatInfo;
                        if (mCurrentProvider != null && chatInfo != null && !chatInfo.isGroup() && userId.equals(chatInfo.getId())) {
                            mCurrentProvider.addMessageInfo(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        android.util.Log.w(TAG, "sendLocalMessage failed: " + code + " " + desc);
                    }
                });
    }
}
