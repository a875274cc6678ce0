package com.zy.gamapp.ui.chat.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.ui.mine.web.WebActivity;

import java.util.List;

/**
 * Presenter of the system-message conversation (SystemMessageActivity): keeps the conversation
 * open in C2CChatManagerKit, pages its history into one message list adapter, and opens what a
 * message points at.
 */
public class ChatPresenter extends BasePresenter<ChatView> {
    private final MessageListAdapter adapter = new MessageListAdapter(false);
    private ChatInfo chatInfo;

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    /** Opens the conversation and loads its newest page. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        kit.setCurrentChatInfo(chatInfo);
        kit.getCurrentProvider().setAdapter(adapter);
        kit.addMsgListener();
        loadMore();
    }

    /** Loads the page before the oldest message shown (the newest page when none is shown). */
    public void loadMore() {
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        ChatProvider provider = kit.getCurrentProvider();
        if (chatInfo == null || provider == null) {
            return;
        }
        List<MessageInfo> shown = provider.getDataSource();
        final boolean firstPage = shown.isEmpty();
        MessageInfo oldest = firstPage ? null : shown.get(0);
        kit.loadChatMessages(oldest, new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean hasMore) {
                if (mvpView == null) {
                    return;
                }
                if (provider.getDataSource().isEmpty()) {
                    mvpView.showEmptyState();
                } else if (firstPage) {
                    mvpView.hideLoading3();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mvpView != null) {
                    mvpView.showMessage(errMsg);
                }
            }
        });
    }

    /** A tip message was tapped: its web address opens, or its in-app route with the message's extra. */
    public void handleTipMessage(Activity activity, MessageInfo messageInfo) {
        if (messageInfo == null || messageInfo.getTimMessage() == null) {
            return;
        }
        V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
        if (elem == null || elem.getData() == null) {
            return;
        }
        TipCustomMessage tip = new Gson().fromJson(new String(elem.getData()), TipCustomMessage.class);
        if (tip == null || TextUtils.isEmpty(tip.getUrl())) {
            return;
        }
        if (tip.getUrl().startsWith("http")) {
            WebActivity.start(activity, tip.getUrl(), "");
        } else {
            jump(activity, tip.getUrl(), tip.getExtra());
        }
    }

    @Override
    public void handleApiError(Exception e) {
        if (mvpView != null) {
            mvpView.showMessage(e.getMessage());
        }
    }

    /** Opens an in-app route, as the chat screen's presenter does for its links. */
    public void jump(Context context, String route) {
        jump(context, route, null);
    }

    public void jump(Context context, String route, String params) {
        if (context instanceof Activity) {
            new ChatPresenter2().handleRoute((Activity) context, route, params);
        }
    }
}
