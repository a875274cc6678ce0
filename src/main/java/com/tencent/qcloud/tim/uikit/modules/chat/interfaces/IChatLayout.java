package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** The chat layout as its input layout sees it: the chat it shows (type 2 is a group chat). */
public interface IChatLayout {
    ChatInfo getChatInfo();
}
