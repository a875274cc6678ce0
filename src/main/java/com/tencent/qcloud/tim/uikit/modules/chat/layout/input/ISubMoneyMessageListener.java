package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Receives a message that costs the sender money (deducted before it is sent); set on the chat
 * layout by the chat fragments.
 */
public interface ISubMoneyMessageListener {
    void subMoneyMessage(MessageInfo message);
}
