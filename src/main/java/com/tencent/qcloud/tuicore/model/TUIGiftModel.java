package com.tencent.qcloud.tuicore.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A gift as the gift views and players pass it around: what was sent (id, name, pictures, effect),
 * how many, by whom to whom, its combo settings and where its cached effect lies.
 */
public class TUIGiftModel implements Cloneable, Comparable<TUIGiftModel> {
    public String giftId;
    public String giftName;
    public String staticImgUrl;
    public String effectImgUrl;
    public String animationUrl;
    public String imageUrl;
    public String md5Key;
    public String mp4Path;
    public int effectType;
    public int giftType;
    public int giftNumber;
    public int diamond;
    /** The price from which a room plays the gift's effect before the others. */
    public int groupDiamond;
    public String giftFunction;
    public int comboTriggerCount;
    /** Where the gift is sent: 2 is the chat (the combo tip gets a dark backing), else a room. */
    public int scene;
    public boolean isProp;
    public String userId;
    public String userName;
    public String headUrl;
    public String toUserId;
    public String toNickName;
    /** What a room adds to the gift as it shows it, such as the sender's name and avatar. */
    public Map<String, Object> extInfo = new HashMap<>();
    /** The bubble's extra line and its corner label. */
    public String extTips;
    public String extLabel;
    public long timestamp;

    public String getGiftId() { return giftId; }
    public void setGiftId(String giftId) { this.giftId = giftId; }
    public String getGiftName() { return giftName; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getAnimationUrl() { return animationUrl; }
    public void setAnimationUrl(String animationUrl) { this.animationUrl = animationUrl; }
    public String getMd5Key() { return md5Key; }
    public void setMd5Key(String md5Key) { this.md5Key = md5Key; }
    public int getGiftNum() { return giftNumber; }
    public void setGiftNum(int giftNum) { this.giftNumber = giftNum; }
    public void setGiftType(int giftType) { this.giftType = giftType; }
    public Map<String, Object> getExtInfo() { return extInfo; }
    public void setExtInfo(Map<String, Object> extInfo) { this.extInfo = extInfo; }

    /** Dearer gifts first. */
    @Override
    public int compareTo(TUIGiftModel o) {
        return Integer.compare(o.diamond, diamond);
    }

    /** A field-by-field copy, e.g. one entry per combo step. */
    public TUIGiftModel copy() {
        try {
            return (TUIGiftModel) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
