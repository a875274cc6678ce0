package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import android.view.View;

import java.util.List;

/** Clicks on the peer's card at the top of a chat: the card, its love and moment entries, subscribe, and a photo. */
public interface IMChatCardListener {

    void loveClick();

    void dynamicClick();

    void onCardClick();

    void onSubscribe(boolean subscribe);

    void onItemClick(int position, List<String> photos, View view);
}
