package com.tencent.qcloud.tim.uikit.modules.chat.base;

/**
 * What a chat message's offline push carries so a tap can open that chat: chat type (1 one-to-one,
 * 2 group), the sender (the group id for a group), and what to show.
 */
public class OfflineMessageBean {
    public int chatType = 1;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
}
