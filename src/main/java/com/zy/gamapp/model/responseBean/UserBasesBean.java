/*
 * Serializable, Gson-mapped summary of one user: basic profile, voice signature, cover video,
 * online and live state, party membership, banners and an album. Most fields come from JSON
 * through their annotated keys, while unannotated ones are matched by field name. isPlay tracks
 * voice signature playback through its setter. Equality and hashing use the long userId alone, and
 * UserBaseInfoBean's copying constructor reads a subset of these getters. isLiving and isParting
 * derive booleans from liveState and partyId, and buildAgeByBirthday overwrites age from birthday.
 */
package com.zy.gamapp.model.responseBean;

import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.google.gson.annotations.SerializedName;
import com.zy.gamapp.utils.DateUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class UserBasesBean implements Serializable {
    /**
     * Public and unannotated, so Gson fills it from the key appBannerList and other code may also
     * assign it directly.
     */
    public List<BannerBean> appBannerList;
    /*** 用户生日*/
    private @SerializedName("birthday")
    String birthday;
    /*** 用户性别*/
    private @SerializedName("gender")
    int gender;

    //是否vip
    private @SerializedName("vipChecked")
    boolean vipChecked;
    /*** 头像地址*/
    private @SerializedName("headImgUrl")
    String headImgUrl;
    /*** 活跃度*/
    private @SerializedName("activeLevel")
    int activeLevel;
    /*** 用户昵称*/
    private @SerializedName("nickName")
    String nickName;
    /***实名认证*/
    private @SerializedName("realityAuth")
    int realityAuth;
    /*** 用户手机*/
    private @SerializedName("phone")
    String phone;
    /*** 用户ID*/
    private @SerializedName("userId")
    long userId;
    /**
     * 关注状态
     */
    private @SerializedName("isLike")
    int isLike;
    /*** 喜欢数量*/
    private @SerializedName("likeCount")
    int likeCount;
    /*** 目前城市*/
    private @SerializedName("city")
    String city;
    /**
     * Kept as an int code, 0 when absent, and replaceable through setFirstSendMsg.
     */
    private @SerializedName("firstSendMsg")
    int firstSendMsg;

    private @SerializedName("age")
    String age;
    /*** 个人宣言*/
    private @SerializedName("declaration")
    String declaration;
    /**
     * 动态信息
     */
    private @SerializedName("userMomentList")
    List<MomentData> userMomentList;
    /*** 用户签名*/
    private @SerializedName("sinVal")
    String sinVal;
    /**
     * No annotation, so Gson reads it from the key lastCity; there is no setter.
     */
    private String lastCity;
    /*** 语音签名审核状态*/
    private @SerializedName("voiceSignStatus")
    String voiceSignStatus;
    /**
     * 是否向向对方发过打招呼
     */
    private @SerializedName("isInvited")
    Boolean isInvited = false;
    /*** 语音签名*/
    private @SerializedName("voiceSignUrl")
    String voiceSignUrl;

    /*** 语音的播放时长*/
    private @SerializedName("voiceDuration")
    int voiceDuration;
    /*** 身高*/
    private @SerializedName("highly")
    String height;
    /*** 体重*/
    private @SerializedName("weight")
    String weight;
    /*** 职业*/
    private @SerializedName("job")
    String job;
    /**
     * 视频文件url
     */
    @SerializedName("url")
    private String videoUrl;

    /**
     * 在线状态
     */
    private @SerializedName("online")
    int online;

    /**
     * 1 在直播
     */
    private int liveState;

    /**
     * Boxed Double, so it is null when the key is absent, and unboxing getCloseNum's result then
     * throws NullPointerException.
     */
    private @SerializedName("closeNum")
    Double closeNum;

    /**
     * True only when liveState is exactly 1; the default 0 and any other value give false.
     */
    public boolean isLiving() {
        return liveState == 1;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * Unannotated and without a setter, so only deserialization from the key videoCost fills it.
     */
    private String videoCost;

    /**
     * 正在播放语音签名
     */
    private boolean isPlay;

    private int officialAccount;

    /**
     * The field keeps its is prefix, so Gson maps it from the key isGratia, while the accessors
     * are named isGratia and setGratia.
     */
    private boolean isGratia;


    public boolean isGratia() {
        return isGratia;
    }

    public void setGratia(boolean gratia) {
        isGratia = gratia;
    }


    public int getOfficialAccount() {
        return officialAccount;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * 封面视频url
     */
    private @SerializedName("coverUrl")
    String videoCoverUrl;

    @SerializedName("distance")
    private String distance;

    /**
     * 使用信息
     */
    @SerializedName("userGuide")
    private UserGuideBean userGuide;

    /*** 派对ID，大于0表示正在派对中*/
    private @SerializedName("partyId")
    long partyId;

    /**
     * Kept as a raw long; no conversion happens here.
     */
    private @SerializedName("lastUpdateDate")
    long lastUpdateDate;

    @SerializedName("joinFamilyDays")
    private long joinFamilyDays;

    /**
     * 是否vip
     */
    public boolean isVipChecked() {
        return vipChecked;
    }

    /**
     * Changing the id changes the results of equals and hashCode, so a bean already in a HashSet
     * or used as a map key would no longer be found.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPartyId() {
        return partyId;
    }

    /**
     * Derived from partyId: any positive id gives true, and 0 or a negative id gives false. When
     * the key is absent, partyId is 0 and the result is false.
     */
    public boolean isParting() {
        return partyId > 0;
    }

    public Double getCloseNum() {
        return closeNum;
    }

    public long getUserId() {
        return userId;
    }

    public int getRealityAuth() {
        return realityAuth;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setCloseNum(Double closeNum) {
        this.closeNum = closeNum;
    }

    public String getCity() {
        return city;
    }

    public int getFirstSendMsg() {
        return firstSendMsg;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getSinVal() {
        return sinVal;
    }


    public String getVoiceSignStatus() {
        return voiceSignStatus;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getJob() {
        return job;
    }


    /**
     * Returns the list of MomentData from the key userMomentList, null when absent.
     */
    public List<MomentData> getUserMomentList() {
        return userMomentList;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Accepts null, and a null then makes unboxing of getInvited's result throw
     * NullPointerException. The field starts as false.
     */
    public void setInvited(Boolean invited) {
        isInvited = invited;
    }

    public Boolean getInvited() {
        return isInvited;
    }

    public int getOnline() {
        return online;
    }

    public long getJoinFamilyDays() {
        return joinFamilyDays;
    }

    public String getVideoCost() {
        return videoCost;
    }

    public void setOnline(int online) {
        this.online = online;
    }


    public List<BannerBean> getAppBannerList() {
        return appBannerList;
    }

    public void setAppBannerList(List<BannerBean> appBannerList) {
        this.appBannerList = appBannerList;
    }

    public int getActiveLevel() {
        return activeLevel;
    }

    public String getAge() {
        return age;
    }

    /**
     * Overwrites age with DateUtils.getAge applied to the current birthday, replacing whatever the
     * JSON carried. Call it after birthday is set, since a later birthday change leaves age stale.
     */
    public void buildAgeByBirthday(){
        age =  DateUtils.getAge(getBirthday());
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Hashes only userId, matching equals.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes the long into a one-element array, so the result is 31 plus
        // Long.hashCode(userId) rather than Long.hashCode itself. Only consistency with equals
        // matters here.
        return Objects.hash(userId);
    }

    public UserGuideBean getUserGuide() {
        return userGuide;
    }

    public void setUserGuide(UserGuideBean userGuide) {
        this.userGuide = userGuide;
    }

    /**
     * Compares only userId, so two beans with the default id 0 count as equal. The instanceof
     * check lets a subclass instance equal a base instance when the ids match. For example, ids 7
     * and 7 give true even if nick names differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserBasesBean)) return false;
        UserBasesBean that = (UserBasesBean) o;
        return userId == that.userId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setJoinFamilyDays(long joinFamilyDays) {
        this.joinFamilyDays = joinFamilyDays;
    }

    public String getLastCity() {
        return lastCity;
    }

    public void setFirstSendMsg(int firstSendMsg) {
        this.firstSendMsg = firstSendMsg;
    }

    @Override
    public String toString() {
        // Builds a debug string of most fields, phone included. userAlbum is declared below, but
        // instance fields are visible throughout the class.
        return "UserBasesBean{" +
                "birthday='" + birthday + '\'' +
                ", gender=" + gender +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", lastUpdateDate=" + lastUpdateDate +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", userId=" + userId +
                ", isLike=" + isLike +
                ", likeCount=" + likeCount +
                ", city='" + city + '\'' +
                ", firstSendMsg=" + firstSendMsg +
                ", declaration='" + declaration + '\'' +
                ", userMomentList=" + userMomentList +
                ", sinVal='" + sinVal + '\'' +
                ", voiceSignStatus='" + voiceSignStatus + '\'' +
                ", voiceSignUrl='" + voiceSignUrl + '\'' +
                ", voiceDuration=" + voiceDuration +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", job='" + job + '\'' +
                ", videoCoverUrl='" + videoCoverUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", isPlay=" + isPlay +
                ", realityAuth=" + realityAuth +
                ", online=" + online +
                ", vipChecked=" + vipChecked +
                ", userAlbum=" + userAlbum +
                ", age='" + age + '\'' +
                ", activeLevel=" + activeLevel +
                ", officialAccount=" + officialAccount +
                ", lastCity='" + lastCity + '\'' +
                ", liveState=" + liveState +
                ", appBannerList=" + appBannerList +
                ", distance='" + distance + '\'' +
                ", userGuide=" + userGuide +
                ", partyId=" + partyId +
                ", joinFamilyDays=" + joinFamilyDays +
                ", closeNum=" + closeNum +
                ", isInvited=" + isInvited +
                '}';
    }

    /**
     * 用户相册
     */
    @SerializedName("userAlbum")
    private List<String> userAlbum;

    /**
     * Returns the stored album list itself, null when the key userAlbum was absent.
     */
    public List<String> getUserAlbum() {
        return userAlbum;
    }

}
