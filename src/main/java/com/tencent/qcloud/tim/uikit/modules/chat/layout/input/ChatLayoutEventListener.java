package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** What the chat screen does on clicks inside the chat layout: avatars, the title, emoticons, the love tree. */
public interface ChatLayoutEventListener {

    void onAvatarClickListener(String senderId, String extra);

    void onAvatarLongClickListener(String senderId, String sendNickname);

    void onTitleClickListener();

    void onLikeEmoticon(MessageInfo message);

    void onLoveTreeClickListener(String url);
}
