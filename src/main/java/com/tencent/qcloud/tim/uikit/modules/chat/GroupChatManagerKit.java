package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/** The open group chat (family groups and the chat square); adds loading history back to a message sequence. */
public class GroupChatManagerKit extends ChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** The group messages older than oldest, back to sequence seq, newest first (the raw V2TIMMessage list). */
    public void getSqeChatMessages(long seq, V2TIMMessage oldest, UIChatKitCallBack callBack) {
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null || oldest == null || oldest.getSeq() <= seq) {
            callBack.onSuccess(null, false);
            return;
        }
        int count = (int) (oldest.getSeq() - seq);
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), count, oldest,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        callBack.onSuccess(v2TIMMessages, v2TIMMessages.size() >= count);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }
                });
    }

    /** Loads the messages older than oldest, back to sequence seq, into the shown list so a mention can be scrolled to. */
    public void getAtInfoChatMessages(long seq, V2TIMMessage oldest, UIChatKitCallBack callBack) {
        getSqeChatMessages(seq, oldest, new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean hasMore) {
                List<MessageInfo> infos = null;
                if (data != null) {
                    infos = toMessageInfos((List<V2TIMMessage>) data);
                    if (mCurrentProvider != null) {
                        mCurrentProvider.addMessageList(infos, true);
                    }
                }
                callBack.onSuccess(infos, hasMore);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onError(module, errCode, errMsg);
            }
        });
    }
}
