/*
 * Holds one group's settings and an ordered list of its gifts. Gifts are only appended through
 * addCustomGift, and getCustomGifts hands out the live list, so changes made through it show up in
 * the group.
 */
package com.tencent.qcloud.tim.uikit.component.gift;

import java.util.ArrayList;
import java.util.List;

/** A page group of the gift panel: its tab icon, grid size and gifts. */
public class CustomGiftGroup {
    private int giftGroupId;
    private String giftIconPath;
    private String giftIconName;
    /**
     * Rows and columns per page start at 0 and are stored as given; nothing here checks that they
     * are positive.
     */
    private int pageRowCount;
    private int pageColumnCount;
    /**
     * Created once and final, so the list is never null; nulls and duplicates are kept in the
     * order they were added.
     */
    private final List<CustomGift> customGifts = new ArrayList<>();

    public int getGiftGroupId() {
        return giftGroupId;
    }

    public void setGiftGroupId(int giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    public String getGiftIconPath() {
        return giftIconPath;
    }

    public void setGiftIconPath(String giftIconPath) {
        this.giftIconPath = giftIconPath;
    }

    public String getGiftIconName() {
        return giftIconName;
    }

    public void setGiftIconName(String giftIconName) {
        this.giftIconName = giftIconName;
    }

    public int getPageRowCount() {
        return pageRowCount;
    }

    public void setPageRowCount(int pageRowCount) {
        this.pageRowCount = pageRowCount;
    }

    public int getPageColumnCount() {
        return pageColumnCount;
    }

    public void setPageColumnCount(int pageColumnCount) {
        this.pageColumnCount = pageColumnCount;
    }

    public void addCustomGift(CustomGift gift) {
        customGifts.add(gift);
    }

    public List<CustomGift> getCustomGifts() {
        return customGifts;
    }
}
