/*
 * Holds the state shared by both chat managers: the open chat, its shown list and the load flags
 * that every send, load and listener callback reads. getInstanceByChatInfo picks the group or
 * one-to-one singleton by chat type. setCurrentChatInfo must run before sending or loading, since
 * both stop early when no chat is open. destroyChat clears all of it, including the message
 * listener added by addMsgListener. Send and load callbacks compare the provider or ChatInfo
 * captured at call time with the current one, so a late reply for a chat that has since closed
 * leaves the new chat's list alone. A static LiveData carries family recruit notices separately
 * from any chat.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open chat: which chat it is (ChatInfo), the messages shown (ChatProvider), and sending, loading,
 * deleting and marking read through the IM SDK. C2CChatManagerKit and GroupChatManagerKit are the two kinds.
 */
public abstract class ChatManagerKit {
    protected static final String TAG = "ChatManagerKit";
    /**
     * Page size for history loads; a full page of 20 means more history may exist.
     */
    protected static final int MSG_PAGE_COUNT = 20;

    /** Family recruit notices from the site-wide barrage, for the screens that list them. */
    private static final MutableLiveData<NotifyBarrageMessage> familyRecruitMsg = new MutableLiveData<>();

    public ChatProvider mCurrentProvider;
    /**
     * Goes false once a page comes back short; loadChatMessages then answers at once with no SDK
     * call.
     */
    public boolean mIsMore;
    protected ChatInfo mCurrentChatInfo;
    /**
     * Set while a history page is in flight, so overlapping loads are dropped.
     */
    protected boolean mIsLoading;
    private V2TIMAdvancedMsgListener msgListener;

    public static ChatManagerKit getInstanceByChatInfo(ChatInfo chatInfo) {
        // A null chat falls back to the one-to-one instance.
        if (chatInfo != null && chatInfo.isGroup()) {
            return GroupChatManagerKit.getInstance();
        }
        return C2CChatManagerKit.getInstance();
    }

    public static void postFamilyRecruitMsg(NotifyBarrageMessage message) {
        familyRecruitMsg.postValue(message);
    }

    public static void observerFamilyRecruitMsg(LifecycleOwner owner, Observer<NotifyBarrageMessage> observer) {
        familyRecruitMsg.observe(owner, observer);
    }

    /** Opens a chat: a fresh message list, more history to load, and the chat marked read; the chat already open keeps its list. */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        // Treated as the same chat only with an existing provider, both ChatInfo objects, the same
        // type and the same id; the list is then kept and only the ChatInfo object is replaced.
        boolean open = mCurrentProvider != null && mCurrentChatInfo != null && chatInfo != null
                && mCurrentChatInfo.isGroup() == chatInfo.isGroup() && TextUtils.equals(mCurrentChatInfo.getId(), chatInfo.getId());
        mCurrentChatInfo = chatInfo;
        if (open) {
            markRead();
            return;
        }
        // Any other chat gets an empty provider. An adapter set on the previous provider is not
        // carried over.
        mCurrentProvider = new ChatProvider();
        mIsMore = true;
        mIsLoading = false;
        markRead();
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    public ChatProvider getCurrentProvider() {
        return mCurrentProvider;
    }

    public void destroyChat() {
        // Removed here, so addMsgListener must be called again after the next open; its early
        // return no longer applies once this is null.
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
            msgListener = null;
        }
        mCurrentChatInfo = null;
        mCurrentProvider = null;
        mIsMore = true;
        mIsLoading = false;
    }

    /** Shows messages that arrive in the open chat, and their changes, as they come. */
    public void addMsgListener() {
        // Only one listener at a time; repeated calls do nothing.
        if (msgListener != null) {
            return;
        }
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // isCurrentChat is checked when each event arrives, so the listener follows
                // whichever chat is open. A new message is shown and the chat is marked read
                // straight away.
                if (isCurrentChat(msg) && mCurrentProvider != null) {
                    MessageInfo info = MessageInfoUtil.createMessageInfo(msg);
                    if (info != null) {
                        mCurrentProvider.addMessageInfo(info);
                        markRead();
                    }
                }
            }

            @Override
            public void onRecvMessageModified(V2TIMMessage msg) {
                if (isCurrentChat(msg) && mCurrentProvider != null) {
                    mCurrentProvider.modifyMessage(msg);
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        sendMessage(message, retry, false, callBack);
    }

    /**
     * Sends to the open chat. A message sent from another page (fromOtherPage) is not added to the open
     * chat's list; otherwise it shows at once and its status follows the send.
     */
    public void sendMessage(MessageInfo message, boolean retry, boolean fromOtherPage, IUIKitCallBack callBack) {
        // A snapshot, so a chat switch while this runs cannot change where the message goes.
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null || message == null || message.getTimMessage() == null) {
            if (callBack != null) {
                // Fails with code -1 and makes no SDK call.
                callBack.onError(TAG, -1, "no chat or message");
            }
            return;
        }
        // Captured, so the send result updates the list the message was added to even if another
        // chat opens meanwhile. It is null for fromOtherPage, which leaves the open list alone.
        ChatProvider provider = fromOtherPage ? null : mCurrentProvider;
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        message.setGroup(chatInfo.isGroup());
        message.setGroupId(chatInfo.isGroup() ? chatInfo.getId() : null);
        if (!chatInfo.isGroup()) {
            message.setUserId(chatInfo.getId());
        }
        // A retried message is already shown, so it is not added again; its status goes back to
        // sending and is updated by id when the result comes.
        if (provider != null && !retry) {
            provider.addMessageInfo(message);
        }
        // Exactly one of receiver and groupId is set, matching the chat type.
        String receiver = chatInfo.isGroup() ? null : chatInfo.getId();
        String groupId = chatInfo.isGroup() ? chatInfo.getId() : null;
        String msgId = V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), receiver, groupId,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The id and time from the SDK's copy of the sent message replace the
                        // local ones.
                        message.setId(v2TIMMessage.getMsgID());
                        message.setMsgTime(v2TIMMessage.getTimestamp());
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        if (provider != null) {
                            provider.updateMessageInfo(message);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        if (provider != null) {
                            provider.updateMessageInfo(message);
                        }
                        if (callBack != null) {
                            callBack.onError(TAG, code, desc);
                        }
                    }
                });
        // The SDK returns the id at once. It is set on the same object already in the list, so
        // lookups by id find it; a null return keeps the earlier id.
        if (msgId != null) {
            message.setId(msgId);
        }
    }

    /** Loads the page of history before lastMessage (the newest page when null) into the list, oldest first. */
    public void loadChatMessages(MessageInfo lastMessage, UIChatKitCallBack callBack) {
        ChatInfo chatInfo = mCurrentChatInfo;
        // A load already in flight makes this return without calling back at all.
        if (chatInfo == null || mIsLoading) {
            return;
        }
        if (!mIsMore) {
            // With no more history, the callback gets null data and false at once.
            if (callBack != null) {
                callBack.onSuccess(null, false);
            }
            return;
        }
        mIsLoading = true;
        ChatProvider provider = mCurrentProvider;
        // A null anchor makes the SDK start from the newest message.
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMValueCallback<List<V2TIMMessage>> cb = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // Measured on the raw SDK list, before unconvertible messages are dropped: 20
                // returned gives true, 13 gives false.
                boolean more = v2TIMMessages.size() >= MSG_PAGE_COUNT;
                // Flags are reset only if the provider this load started with is still current; a
                // newer chat reset its own flags when it opened.
                if (provider == mCurrentProvider) {
                    mIsLoading = false;
                    mIsMore = more;
                }
                List<MessageInfo> infos = toMessageInfos(v2TIMMessages);
                // Pages are added only while the same ChatInfo object is current, compared by
                // reference. Reopening even the same chat with a new ChatInfo drops a page still
                // in flight, yet the flags above are still reset because the provider was kept.
                // The callback receives the page either way.
                if (mCurrentProvider != null && chatInfo == mCurrentChatInfo) {
                    mCurrentProvider.addMessageList(infos, true);
                }
                if (callBack != null) {
                    callBack.onSuccess(infos, more);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (provider == mCurrentProvider) {
                    mIsLoading = false;
                }
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }
        };
        if (chatInfo.isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), MSG_PAGE_COUNT, last, cb);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), MSG_PAGE_COUNT, last, cb);
        }
    }

    public void findMessages(List<String> messageIds, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getMessageManager().findMessages(messageIds, callback);
    }

    /** Looks a message up again by its id: onSuccess gets it as a MessageInfo; a message not found is an error. */
    public void findMessages(String messageId, IUIKitCallBack callBack) {
        findMessages(Collections.singletonList(messageId), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // A null or empty result is reported as error -1 naming the id.
                if (messages == null || messages.isEmpty()) {
                    callBack.onError(TAG, -1, "message not found: " + messageId);
                    return;
                }
                // Only the first message found is used.
                callBack.onSuccess(MessageInfoUtil.createMessageInfo(messages.get(0)));
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }
        });
    }

    /** The newest message shown, or null. */
    public MessageInfo getLastMessageInfo() {
        if (mCurrentProvider == null || mCurrentProvider.getDataSource().isEmpty()) {
            return null;
        }
        List<MessageInfo> list = mCurrentProvider.getDataSource();
        // The list runs oldest first, so its last entry is the newest.
        return list.get(list.size() - 1);
    }

    /** Deletes a message for this user and takes it off the open chat's list. */
    public void deleteMessage(V2TIMMessage message) {
        if (message == null) {
            return;
        }
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(message), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Removes the message by id through a MessageInfo carrying only that id. A failed
                // delete is ignored and the list stays as it was.
                if (mCurrentProvider != null) {
                    MessageInfo info = new MessageInfo();
                    info.setId(message.getMsgID());
                    mCurrentProvider.deleteMessageInfo(info);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Saves a changed message (its cloud custom data or elem) and shows the change. */
    public void modifyNoUserMessage(V2TIMMessage message) {
        V2TIMManager.getMessageManager().modifyMessage(message, new V2TIMCompleteCallback<V2TIMMessage>() {
            @Override
            public void onComplete(int code, String desc, V2TIMMessage v2TIMMessage) {
                // Code 0 is success; the change is shown only if the message belongs to the chat
                // open when the reply arrives.
                if (code == 0 && mCurrentProvider != null && isCurrentChat(v2TIMMessage)) {
                    mCurrentProvider.modifyMessage(v2TIMMessage);
                }
            }
        });
    }

    /** Marks every conversation read; the ids and times are not needed by the SDK call. */
    public void markAllMessageAsRead(String conversationId, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        // The id, timestamp and sequence arguments are unused; the SDK call marks all
        // conversations.
        V2TIMManager.getMessageManager().markAllMessageAsRead(callback);
    }

    protected void markRead() {
        ChatInfo chatInfo = mCurrentChatInfo;
        // Without an open chat or with an empty id, nothing is sent. The mark calls pass no
        // callback, so their results are ignored.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        if (chatInfo.isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    protected boolean isCurrentChat(V2TIMMessage msg) {
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null || msg == null) {
            return false;
        }
        if (chatInfo.isGroup()) {
            // For a group chat, only the message's group id must match.
            return TextUtils.equals(chatInfo.getId(), msg.getGroupID());
        }
        // For a one-to-one chat, the message must have no group id and a user id equal to the open
        // chat's id.
        return TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(chatInfo.getId(), msg.getUserID());
    }

    protected static List<MessageInfo> toMessageInfos(List<V2TIMMessage> newestFirst) {
        List<MessageInfo> infos = new ArrayList<>();
        // Walks backwards because the SDK lists newest first, e.g. [m3, m2, m1] becomes [m1, m2,
        // m3]. Messages that createMessageInfo cannot convert are dropped, so the result can be
        // shorter than the input.
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            MessageInfo info = MessageInfoUtil.createMessageInfo(newestFirst.get(i));
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
