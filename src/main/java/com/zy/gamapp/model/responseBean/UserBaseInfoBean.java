/*
 * Serializable, Gson-mapped profile of one user: personal details, tag and preference lists, voice
 * signature data, privacy switches, decoration resources and a cover video. An instance is either
 * filled by Gson from the JSON keys named in the annotations or built from a UserBasesBean by the
 * copying constructor, after which setters adjust single fields. Identity rests on userId alone:
 * equals and hashCode both look only at that string, so a bean whose userId is null equals only
 * itself. getVoiceSignLikeCnt is the one accessor with logic, clamping negative counts to zero.
 */
package com.zy.gamapp.model.responseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, every field type it holds, DressUp and UserCoverVideo
 * included, must also be serializable for Java serialization of an instance to succeed.
 */
public class UserBaseInfoBean implements Serializable {

    /*** 用户生日*/
    private @SerializedName("birthday")
    String birthday;

    /**
     * Gender is an integer code as delivered in the JSON; the codes are not interpreted here.
     */
    private @SerializedName("gender")
    int gender;

    private @SerializedName("headImgUrl")
    String headImgUrl;

    /*** 用户昵称*/
    private @SerializedName("nickName")
    String nickName;

    /*** 用户ID*/
    private @SerializedName("userId")
    String userId;

    /*** 关注状态*/
    private @SerializedName("isMyLike")
    boolean isMyLike;

    /*** 目前城市*/
    private @SerializedName("city")
    String city;

    /*** 个人宣言*/
    private @SerializedName("declaration")
    String declaration;

    /*** 语音签名*/
    private @SerializedName("voiceSignUrl")
    String voiceSignUrl;

    /*** 语音的播放时长*/
    private @SerializedName("voiceDuration")
    int voiceDuration;

    /*** 语音签名点赞数量*/
    private @SerializedName("voiceSignLikeCnt")
    int voiceSignLikeCnt;

    /*** 语音签名审核状态*/
    private @SerializedName("voiceSignStatus")
    String voiceSignStatus;


    /*** 身高*/
    private @SerializedName("highly")
    String highly;

    /*** 体重*/
    private @SerializedName("weight")
    String weight;

    /*** 职业*/
    private @SerializedName("job")
    String job;

    /*** 居住情况*/
    private @SerializedName("living")
    String living;

    /*** 房产情况*/
    private @SerializedName("homeAddress")
    String homeAddress;

    /*** 购房情况*/
    private @SerializedName("buyHome")
    String buyHome;

    /*** 购车情况*/
    private @SerializedName("buyCar")
    String buyCar;

    /*** 情感状况*/
    private @SerializedName("emotionalStatus")
    String emotionalStatus;

    /*** 恋爱目的*/
    private @SerializedName("purpose")
    String purpose;

    /*** 婚后同居*/
    private @SerializedName("cohabitation")
    String cohabitation;


    /*** 月收入水平*/
    private @SerializedName("monthlyIncome")
    String monthlyIncome;

    /*** 收货地址*/
    private @SerializedName("address")
    String address;

    /*** 联系方式*/
    private @SerializedName("phone")
    String phone;

    /*** 接收报告日期*/
    private @SerializedName("receivingDate")
    String receivingDate;

    /*** 学历*/
    private @SerializedName("educationBackground")
    String educationBackground;

    /*** 爱好*/
    private @SerializedName("hobby")
    List<String> hobby;

    /*** 通用标签*/
    private @SerializedName("tag")
    List<String> tag;

    /**
     * 心灵标签
     */
    private @SerializedName("soulTag")
    List<String> soulTag;


    /**
     * 喜好的饭
     */
    private @SerializedName("likeEat")
    List<String> likeEat;


    /**
     * 喜好的音乐
     */
    private @SerializedName("likeMusic")
    List<String> likeMusic;

    /**
     * 喜好的电影
     */
    private @SerializedName("likeMovie")
    List<String> likeMovie;

    /**
     * 喜好的运动
     */
    private @SerializedName("likeMovement")
    List<String> likeMovement;


    /**
     * 喜好标签
     */
    private @SerializedName("likeTag")
    List<String> likeTag;


    /**
     * 资料完成度
     */
    private @SerializedName("dataDegree")
    float dataDegree;

    /**
     * Online state as an integer code, 0 when the key is absent.
     */
    private @SerializedName("online")
    int online;

    /**
     * 视频聊天费用
     */
    private @SerializedName("videoCost")
    String videoCost;

    /**
     * 帐号状态
     */
    private @SerializedName("accountStatus")
    int accountStatus;

    /**
     * 自我介绍内容
     */
    private @SerializedName("introduceContent")
    String introduceContent;

    /**
     * 自我介绍视频
     */
    private @SerializedName("introduceUrl")
    String introduceUrl;

    /**
     * 我是否向对方发出过打招呼。
     */
    private boolean isSayHi;

    /**
     * 用户身份证实名认证
     */
    private @SerializedName("auth")
    int auth;

    /*** 真实认证*/
    private @SerializedName("realityAuth")
    int realityAuth;

    /**
     * 是否隐藏等级
     */
    private @SerializedName("hideLevel")
    boolean hideLevel;

    /**
     * 是否隐藏粉丝总数量
     */
    private @SerializedName("hideFans")
    boolean hideFans;

    /**
     * Flag exposed through isGratia and setGratia; false when the key is absent.
     */
    private @SerializedName("gratia")
    boolean gratia;

    /**
     * 距离
     */
    private @SerializedName("distance")
    String distance;


    //是否会员
    private @SerializedName("vipChecked")
    boolean vipChecked;


    /**
     * 音频签名是否自动播放
     */
    private @SerializedName("autoPlaySignature")
    boolean autoPlaySignature;

    /**
     * 隐藏位置信息
     */
    private @SerializedName("hideLocation")
    boolean hideLocation;

    /**
     * 装扮列表
     */
    public @SerializedName("decorateResources")
    List<DressUp> decorateResources;


    /**
     * 封面视频url
     */
    private @SerializedName("userCoverVideo")
    UserCoverVideo userCoverVideo;

    /**
     * 最近登录城市
     */
    private @SerializedName("lastCity")
    String lastCity;

    /**
     * 年龄
     */
    private @SerializedName("age")
    String age;

    /**
     * Has no annotation, so Gson maps it from the key officialAccount. It has no setter, so only
     * the copying constructor and deserialization set it.
     */
    private int officialAccount;

    /**
     * No-argument constructor, which Gson uses when creating instances. All fields start at Java
     * defaults until deserialization fills them.
     */
    public UserBaseInfoBean() {
    }

    /**
     * Copies a subset of a UserBasesBean's fields. userId, city, tags, privacy flags and the rest
     * keep their defaults, so the new bean has a null userId and equals no other instance. Passing
     * null throws NullPointerException at the first getter call.
     */
    public UserBaseInfoBean(UserBasesBean user) {
        this.birthday = user.getBirthday();
        // Gender is copied as the same int code, so both beans share one encoding.
        this.gender = user.getGender();
        this.headImgUrl = user.getHeadImgUrl();
        this.nickName = user.getNickName();
        this.declaration = user.getDeclaration();
        this.voiceSignStatus = user.getVoiceSignStatus();
        this.voiceSignUrl = user.getVoiceSignUrl();
        this.voiceDuration = user.getVoiceDuration();
        // The source names this value height but serializes it under the same key, highly, used
        // here.
        this.highly = user.getHeight();
        this.weight = user.getWeight();
        this.job = user.getJob();
        // realityAuth copies across, but auth is not part of this copy and stays 0.
        this.realityAuth = user.getRealityAuth();
        this.vipChecked = user.isVipChecked();
        // Age is copied as stored; nothing is recomputed from birthday here.
        this.age = user.getAge();
        this.officialAccount = user.getOfficialAccount();
        // The order of these assignments does not matter, because each reads an independent plain
        // getter.
        this.lastCity = user.getLastCity();
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public int getAuth() {
        return auth;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBuyCar() {
        return buyCar;
    }

    public String getBuyHome() {
        return buyHome;
    }

    public String getCity() {
        return city;
    }

    public String getCohabitation() {
        return cohabitation;
    }

    /**
     * Completion degree as a float exactly as received; no scaling happens here.
     */
    public float getDataDegree() {
        return dataDegree;
    }

    public String getDeclaration() {
        return declaration;
    }

    /**
     * Returns the public decorateResources field under a different accessor name. Callers can also
     * reach the field directly, so reads and writes may bypass this pair.
     */
    public List<DressUp> getDecorateList() {
        return decorateResources;
    }

    /**
     * Distance arrives already formatted as a String; nothing is computed from coordinates here.
     */
    public String getDistance() {
        return distance;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public String getEmotionalStatus() {
        return emotionalStatus;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * Height text, stored in the field highly after its JSON key.
     */
    public String getHighly() {
        return highly;
    }

    public List<String> getHobby() {
        return hobby;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getIntroduceContent() {
        return introduceContent;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getJob() {
        return job;
    }

    /**
     * Last login city, distinct from city. The copying constructor fills only lastCity.
     */
    public String getLastCity() {
        return lastCity;
    }

    public List<String> getLikeEat() {
        return likeEat;
    }

    public List<String> getLikeMovement() {
        return likeMovement;
    }

    public List<String> getLikeMovie() {
        return likeMovie;
    }

    public List<String> getLikeMusic() {
        return likeMusic;
    }

    public List<String> getLikeTag() {
        return likeTag;
    }

    public String getLiving() {
        return living;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOfficialAccount() {
        return officialAccount;
    }

    public int getOnline() {
        return online;
    }

    public String getPhone() {
        return phone;
    }

    public String getPurpose() {
        return purpose;
    }

    public int getRealityAuth() {
        return realityAuth;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public List<String> getSoulTag() {
        return soulTag;
    }

    public List<String> getTag() {
        return tag;
    }

    public UserCoverVideo getUserCoverVideo() {
        return userCoverVideo;
    }

    /**
     * The id is a String here, unlike the long used by UserBasesBean, and it is the sole input to
     * equals and hashCode.
     */
    public String getUserId() {
        return userId;
    }

    public String getVideoCost() {
        return videoCost;
    }

    /**
     * Playback length of the voice signature as an int; no unit conversion is done here.
     */
    public int getVoiceDuration() {
        return voiceDuration;
    }

    /**
     * Review status is kept as a String rather than an int, so comparisons must use string
     * equality.
     */
    public String getVoiceSignStatus() {
        return voiceSignStatus;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isAutoPlaySignature() {
        return autoPlaySignature;
    }

    public boolean isGratia() {
        return gratia;
    }

    public boolean isHideFans() {
        return hideFans;
    }

    public boolean isHideLevel() {
        return hideLevel;
    }

    public boolean isHideLocation() {
        return hideLocation;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    /**
     * isSayHi has no annotation, so Gson maps it from the key isSayHi. It is false until set.
     */
    public boolean isSayHi() {
        return isSayHi;
    }

    public boolean isVipChecked() {
        return vipChecked;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setAutoPlaySignature(boolean autoPlaySignature) {
        this.autoPlaySignature = autoPlaySignature;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBuyCar(String buyCar) {
        this.buyCar = buyCar;
    }

    public void setBuyHome(String buyHome) {
        this.buyHome = buyHome;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCohabitation(String cohabitation) {
        this.cohabitation = cohabitation;
    }

    public void setDataDegree(float dataDegree) {
        this.dataDegree = dataDegree;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    /**
     * Replaces the list reference itself. The list is stored, not copied, so later changes the
     * caller makes show through.
     */
    public void setDecorateList(List<DressUp> decorateList) {
        this.decorateResources = decorateList;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public void setEmotionalStatus(String emotionalStatus) {
        this.emotionalStatus = emotionalStatus;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGratia(boolean gratia) {
        this.gratia = gratia;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setHideFans(boolean hideFans) {
        this.hideFans = hideFans;
    }

    public void setHideLevel(boolean hideLevel) {
        this.hideLevel = hideLevel;
    }

    public void setHideLocation(boolean hideLocation) {
        this.hideLocation = hideLocation;
    }

    public void setHighly(String highly) {
        this.highly = highly;
    }

    public void setHobby(List<String> hobby) {
        this.hobby = hobby;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastCity(String lastCity) {
        this.lastCity = lastCity;
    }

    public void setLikeEat(List<String> likeEat) {
        this.likeEat = likeEat;
    }

    public void setLikeMovement(List<String> likeMovement) {
        this.likeMovement = likeMovement;
    }

    public void setLikeMovie(List<String> likeMovie) {
        this.likeMovie = likeMovie;
    }

    public void setLikeMusic(List<String> likeMusic) {
        this.likeMusic = likeMusic;
    }

    public void setLikeTag(List<String> likeTag) {
        this.likeTag = likeTag;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    /**
     * Sets the follow flag that isMyLike reports; its JSON key is isMyLike.
     */
    public void setMyLike(boolean myLike) {
        isMyLike = myLike;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRealityAuth(int realityAuth) {
        this.realityAuth = realityAuth;
    }

    public void setReceivingDate(String receivingDate) {
        this.receivingDate = receivingDate;
    }

    public void setSayHi(boolean sayHi) {
        isSayHi = sayHi;
    }

    public void setSoulTag(List<String> soulTag) {
        this.soulTag = soulTag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setUserCoverVideo(UserCoverVideo userCoverVideo) {
        this.userCoverVideo = userCoverVideo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipChecked(boolean vipChecked) {
        this.vipChecked = vipChecked;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }


    /**
     * Clamps a negative count to 0 and stores the clamped value back, so the field itself changes
     * on first read. For example, a deserialized -3 returns 0 and stays 0 for later reads and any
     * reserialization. Non-negative counts pass through unchanged.
     */
    public int getVoiceSignLikeCnt() {
        if (voiceSignLikeCnt < 0){
            voiceSignLikeCnt = 0;
        }
        return voiceSignLikeCnt;
    }

    /**
     * Stores the value unchecked; a negative count is corrected only when getVoiceSignLikeCnt is
     * next called.
     */
    public void setVoiceSignLikeCnt(int voiceSignLikeCnt) {
        this.voiceSignLikeCnt = voiceSignLikeCnt;
    }

    public void setVoiceSignStatus(String voiceSignStatus) {
        this.voiceSignStatus = voiceSignStatus;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Two beans are equal when both carry the same non-null userId, whatever their other fields
     * hold. The getClass comparison means a subclass instance never equals a UserBaseInfoBean. For
     * example, userId "42" on both with different nick names gives true, while a null userId on
     * both gives false unless they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        // 判断两个引用是否指向同一个对象
        if (this == o) {
            return true;
        }
        // 判断要比较的对象是否为null或者是否是同一个类的对象
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // 向下转型
        UserBaseInfoBean appBaseInfoBean = (UserBaseInfoBean) o;
        //用户的userId相同就是同一人
        return this.userId != null && this.userId.equals(appBaseInfoBean.userId);
    }

    /**
     * Matches equals by hashing only userId, with null mapping to 0. Changing userId while the
     * bean sits in a HashSet or serves as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

}
