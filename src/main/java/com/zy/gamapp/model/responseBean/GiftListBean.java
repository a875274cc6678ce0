/*
 * Holds one record decoded by Gson from the JSON keys in its @SerializedName annotations, with
 * diamond amounts, image and banner URLs, text, int codes and boolean flags. Identity rests on id
 * alone, because equals and hashCode both use only that field. Collections and lookups therefore
 * treat two instances with the same id as the same entry, whatever their other fields hold.
 * isSelected is mapped from JSON like the rest, but it can also be written locally through
 * setSelected.
 */
package com.zy.gamapp.model.responseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization of an instance also serializes giftNumberIdList, so the runtime list held
 * there must itself be serializable.
 */
public class GiftListBean implements Serializable {

    @SerializedName("bannerRedirectUrl")
    private String bannerRedirectUrl;
    @SerializedName("bannerUrl")
    private String bannerUrl;
    @SerializedName("comboTriggerCount")
    private int comboTriggerCount;
    @SerializedName("countdownEnd")
    private long countdownEnd;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("defaultFreeNum")
    private int defaultFreeNum;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("disRemark")
    private String disRemark;
    @SerializedName("disable")
    private boolean disable;
    @SerializedName("discountType")
    private int discountType;
    @SerializedName("effectImgUrl")
    private String effectImgUrl;
    @SerializedName("effectType")
    private int effectType;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("freeNum")
    private int freeNum;
    /**
     * giftFunction starts as an empty String, so it stays non-null when the key is missing. Gson
     * writes an explicit JSON null over it, though, so a null result is still possible.
     */
    @SerializedName("giftFunction")
    private String giftFunction = "";

    /**
     * giftNumberIdList is public, so it can be changed directly as well as through its getter and
     * setter.
     */
    @SerializedName("giftNumberIdList")
    public List<String> giftNumberIdList;
    @SerializedName("giftType")
    private int giftType;
    @SerializedName("id")
    private int id;
    @SerializedName("isAddFriend")
    private int isAddFriend;
    /**
     * isSelected is read from the JSON key "isSelected", and setSelected overwrites it later.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("level")
    private int level;
    @SerializedName("md5Key")
    private String md5Key;
    @SerializedName("secondDiamond")
    private int secondDiamond;
    @SerializedName("specialEffects")
    private int specialEffects;
    @SerializedName("staticImgUrl")
    private String staticImgUrl;
    @SerializedName("tagType")
    private int tagType;
    @SerializedName("tip")
    private String tip;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key here is "icon", not "typeIconUrl". Only getTypeIconUrl reflects the field's own
     * name.
     */
    @SerializedName("icon")
    private String typeIconUrl;
    @SerializedName("unlockLevel")
    private int unlockLevel;
    @SerializedName("wishGift")
    private boolean wishGift;

    @Override
    public boolean equals(Object o) {
        // Comparing with itself short-circuits to true before the class check runs.
        if (this == o) return true;
        // getClass() is used rather than instanceof, so an instance of a subclass is never equal
        // to a plain GiftListBean, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        GiftListBean that = (GiftListBean) o;
        // Only id is compared. For example, two instances with id 12 but different titles and
        // diamond values are equal.
        return id == that.id;
    }

    public String getBannerRedirectUrl() {
        return bannerRedirectUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getComboTriggerCount() {
        return comboTriggerCount;
    }

    public long getCountdownEnd() {
        return countdownEnd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDefaultFreeNum() {
        return defaultFreeNum;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getDisRemark() {
        return disRemark;
    }

    /**
     * disable and enable are two independent fields, each read from its own key. Neither getter
     * derives its value from the other.
     */
    public boolean getDisable() {
        return disable;
    }

    public int getDiscountType() {
        return discountType;
    }

    public String getEffectImgUrl() {
        return effectImgUrl;
    }

    public int getEffectType() {
        return effectType;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public String getGiftFunction() {
        return giftFunction;
    }

    public List<String> getGiftNumberIdList() {
        return giftNumberIdList;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getId() {
        return id;
    }

    public int getIsAddFriend() {
        return isAddFriend;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getLevel() {
        return level;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public int getSecondDiamond() {
        return secondDiamond;
    }

    public int getSpecialEffects() {
        return specialEffects;
    }

    public String getStaticImgUrl() {
        return staticImgUrl;
    }

    public int getTagType() {
        return tagType;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    @Override
    public int hashCode() {
        // The hash uses the same single field as equals, which keeps the equals/hashCode contract.
        // Changing id through setId while an instance sits in a HashSet or serves as a HashMap key
        // makes it unfindable there.
        return Objects.hash(id);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isWishGift() {
        return wishGift;
    }

    public void setBannerRedirectUrl(String bannerRedirectUrl) {
        this.bannerRedirectUrl = bannerRedirectUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCountdownEnd(long countdownEnd) {
        this.countdownEnd = countdownEnd;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultFreeNum(int defaultFreeNum) {
        this.defaultFreeNum = defaultFreeNum;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setEffectImgUrl(String effectImgUrl) {
        this.effectImgUrl = effectImgUrl;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setGiftFunction(String giftFunction) {
        this.giftFunction = giftFunction;
    }

    public void setGiftNumberIdList(List<String> giftNumberIdList) {
        this.giftNumberIdList = giftNumberIdList;
    }

    /**
     * Setting id changes the instance's equality and hash, so it alters how collections match it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsAddFriend(int isAddFriend) {
        this.isAddFriend = isAddFriend;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public void setSecondDiamond(int secondDiamond) {
        this.secondDiamond = secondDiamond;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpecialEffects(int specialEffects) {
        this.specialEffects = specialEffects;
    }

    public void setStaticImgUrl(String staticImgUrl) {
        this.staticImgUrl = staticImgUrl;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWishGift(boolean wishGift) {
        this.wishGift = wishGift;
    }

    @Override
    public String toString() {
        // Only a subset of the fields is printed. Prices such as secondDiamond, the flags and the
        // URLs other than effectImgUrl and staticImgUrl are left out.
        return "GiftListBean{" +
                "createTime='" + createTime + '\'' +
                ", diamond=" + diamond +
                ", effectImgUrl='" + effectImgUrl + '\'' +
                ", id=" + id +
                ", isAddFriend=" + isAddFriend +
                ", isShow=" + isShow +
                ", staticImgUrl='" + staticImgUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
