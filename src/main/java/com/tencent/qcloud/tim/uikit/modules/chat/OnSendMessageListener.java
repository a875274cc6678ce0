package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** Told of each message the chat screen is about to send (input layout, chat layout, chat presenter). */
public interface OnSendMessageListener {
    void onSendMessage(MessageInfo message);
}
