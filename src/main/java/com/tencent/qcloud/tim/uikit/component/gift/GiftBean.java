package com.tencent.qcloud.tim.uikit.component.gift;

/**
 * The gift of a gift message, read from the message's JSON payload: the gift, its effect file
 * (".mp4" or ".svga") with the md5 key of its cache, the interactive gift it stands for, and the
 * gift panel tab to open on it; how the chat row shows it (name, icon, count) and, for an interactive
 * gift, whether it answers one (null for an ordinary gift).
 */
public class GiftBean {
    private int giftId;
    private String giftGifPath;
    private String md5Key;
    private String interactGiftId;
    private int initFragmentItem;
    private String desc;
    private String giftIconPath;
    private int giftNumber;
    private Boolean interactReply;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftGifPath() {
        return giftGifPath;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public String getInteractGiftId() {
        return interactGiftId;
    }

    public int getInitFragmentItem() {
        return initFragmentItem;
    }

    public String getDesc() {
        return desc;
    }

    public String getGiftIconPath() {
        return giftIconPath;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public Boolean getInteractReply() {
        return interactReply;
    }
}
