/*
 * A plain holder for one gift of the gift panel, filled through its setters and read back by its
 * getters; nothing is checked, so any field stays null or 0 until it is set.
 */
package com.tencent.qcloud.tim.uikit.component.gift;

/** A gift of the chat's gift panel: its picture in the assets, its name and size. */
public class CustomGift {
    private String assetPath;
    private String giftName;
    /**
     * Width and height start at 0 and are stored as given, with no check that they are positive or
     * match the asset.
     */
    private int giftWidth;
    private int giftHeight;

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftWidth() {
        return giftWidth;
    }

    public void setGiftWidth(int giftWidth) {
        this.giftWidth = giftWidth;
    }

    public int getGiftHeight() {
        return giftHeight;
    }

    public void setGiftHeight(int giftHeight) {
        this.giftHeight = giftHeight;
    }
}
