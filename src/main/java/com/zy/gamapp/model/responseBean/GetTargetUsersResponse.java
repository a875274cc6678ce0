/*
 * Holds a response made of one userBase and a list of UserListBean entries, each filled by Gson
 * from the JSON keys in the @SerializedName annotations. Both the outer class and the nested bean
 * implement Serializable, so an instance can go through Java serialization as a whole as long as
 * the referenced UserBase, DressUp and UserCoverVideo objects serialize too. Nearly every accessor
 * just returns or stores a field. The only two that derive a value are isLiving, which reads
 * liveState, and isParting, which reads partyId. Within the class, neither of those two source
 * fields can be changed except by deserialization.
 */
package com.zy.gamapp.model.responseBean;

import com.google.gson.annotations.SerializedName;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The class passes itself as BaseResponse's type argument. userBase has only a getter, while
 * userList can also be replaced through setUserList.
 */
public class GetTargetUsersResponse extends BaseResponse<GetTargetUsersResponse> implements Serializable {

    @SerializedName("userBase")
    private UserBase userBase;
    /**
     * userList is null, not an empty list, when the key is missing, so callers must check before
     * iterating or reading its size.
     */
    @SerializedName("userList")
    private List<UserListBean> userList;


    public UserBase getUserBase() {
        return userBase;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Being a static nested class, it holds no reference to an outer GetTargetUsersResponse. Each
     * entry can therefore be created, deserialized and serialized on its own.
     */
    public static class UserListBean implements Serializable {

        /**
         * accountStatus, auth, gender, onLine and realityAuth are plain int codes to which this
         * class attaches no meaning. A missing key reads as 0.
         */
        @SerializedName("accountStatus")
        private int accountStatus;
        @SerializedName("address")
        private String address;
        @SerializedName("auth")
        private int auth;
        @SerializedName("autoPlaySignature")
        private boolean autoPlaySignature;
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("buyCar")
        private String buyCar;
        @SerializedName("buyHome")
        private String buyHome;
        @SerializedName("city")
        private String city;
        @SerializedName("cohabitation")
        private String cohabitation;
        /**
         * createDate is a long, while birthday and receivingDate are Strings, so date-like values
         * arrive in two forms that need different handling.
         */
        @SerializedName("createDate")
        private long createDate;
        /**
         * dataDegree is a float that reads as 0.0f when the key is absent.
         */
        @SerializedName("dataDegree")
        private float dataDegree;
        @SerializedName("declaration")
        private String declaration;
        /**
         * decorateList is public, so it can be read or replaced directly as well as through
         * getDecorateList and setDecorateList. Both paths touch the same field.
         */
        @SerializedName("decorateList")
        public List<DressUp> decorateList;
        @SerializedName("educationBackground")
        private String educationBackground;
        @SerializedName("emotionalStatus")
        private String emotionalStatus;
        @SerializedName("gender")
        private int gender;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        @SerializedName("hideFans")
        private boolean hideFans;
        @SerializedName("hideLevel")
        private boolean hideLevel;
        @SerializedName("hideLocation")
        private boolean hideLocation;
        @SerializedName("highly")
        private String highly;
        /**
         * hobby, tag and the like* lists are each null rather than empty when their keys are
         * missing.
         */
        @SerializedName("hobby")
        private List<String> hobby;
        @SerializedName("homeAddress")
        private String homeAddress;
        /**
         * The JSON key comes from the annotation, so the accessors being named isMyLike and
         * setMyLike has no effect on which key is read.
         */
        @SerializedName("isMyLike")
        private boolean isMyLike;
        @SerializedName("job")
        private String job;
        private String lastCity;
        @SerializedName("likeEat")
        private List<String> likeEat;
        @SerializedName("likeMovement")
        private List<String> likeMovement;
        @SerializedName("likeMovie")
        private List<String> likeMovie;
        @SerializedName("likeMusic")
        private List<String> likeMusic;
        @SerializedName("likeTag")
        private List<String> likeTag;
        /**
         * liveState is the only input to isLiving(). It is separate from the String field living.
         */
        private int liveState;
        /**
         * living is a String read and written only through getLiving and setLiving. isLiving()
         * never looks at it.
         */
        @SerializedName("living")
        private String living;
        @SerializedName("monthlyIncome")
        private String monthlyIncome;
        @SerializedName("nickName")
        private String nickName;
        private int officialAccount;
        @SerializedName("onLine")
        private int onLine;
        /**
         * partyId is the only input to isParting(). It stays 0 when the key is absent.
         */
        private long partyId;
        @SerializedName("purpose")
        private String purpose;
        @SerializedName("realityAuth")
        private int realityAuth;
        @SerializedName("receivingDate")
        private String receivingDate;
        @SerializedName("tag")
        private List<String> tag;
        /**
         * targetUserId and userId are two separate longs, each read from its own key. Neither
         * accessor derives one from the other.
         */
        @SerializedName("targetUserId")
        private long targetUserId;
        @SerializedName("userCoverVideo")
        private UserCoverVideo userCoverVideo;
        @SerializedName("userId")
        private long userId;
        private int vipOffline;
        @SerializedName("voiceDuration")
        private int voiceDuration;
        /**
         * voiceSignStatus is kept as a String. voiceDuration is an int that reads 0 when its key
         * is missing.
         */
        @SerializedName("voiceSignStatus")
        private String voiceSignStatus;
        @SerializedName("voiceSignUrl")
        private String voiceSignUrl;
        @SerializedName("weight")
        private String weight;

        public int getAccountStatus() {
            return accountStatus;
        }

        public String getAddress() {
            return address;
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

        public long getCreateDate() {
            return createDate;
        }

        public float getDataDegree() {
            return dataDegree;
        }

        public String getDeclaration() {
            return declaration;
        }

        public List<DressUp> getDecorateList() {
            return decorateList;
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

        public String getHighly() {
            return highly;
        }

        public List<String> getHobby() {
            return hobby;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public String getJob() {
            return job;
        }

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

        public int getOnLine() {
            return onLine;
        }

        public long getPartyId() {
            return partyId;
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

        public List<String> getTag() {
            return tag;
        }

        public long getTargetUserId() {
            return targetUserId;
        }

        public UserCoverVideo getUserCoverVideo() {
            return userCoverVideo;
        }

        public long getUserId() {
            return userId;
        }

        public int getVipOffline() {
            return vipOffline;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }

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

        public boolean isHideFans() {
            return hideFans;
        }

        public boolean isHideLevel() {
            return hideLevel;
        }

        public boolean isHideLocation() {
            return hideLocation;
        }

        public boolean isLiving() {
            // The result is true only when liveState equals exactly 1. For example, a liveState of
            // 1 gives true, while 2 gives false, as does 0, which is also the value left when the
            // key is missing.
            return liveState == 1;
        }

        public boolean isMyLike() {
            return isMyLike;
        }

        public boolean isParting() {
            // The comparison is strictly greater than zero. For example, a partyId of 5 gives
            // true, while 0 (the default) or any negative value gives false.
            return partyId > 0;
        }

        public void setAccountStatus(int accountStatus) {
            this.accountStatus = accountStatus;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDataDegree(float dataDegree) {
            this.dataDegree = dataDegree;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public void setDecorateList(List<DressUp> decorateList) {
            this.decorateList = decorateList;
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

        public void setMyLike(boolean myLike) {
            // The parameter is named myLike but is stored into the field isMyLike, which the JSON
            // key "isMyLike" fills.
            isMyLike = myLike;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnLine(int onLine) {
            this.onLine = onLine;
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

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public void setTargetUserId(long targetUserId) {
            this.targetUserId = targetUserId;
        }

        public void setUserCoverVideo(UserCoverVideo userCoverVideo) {
            this.userCoverVideo = userCoverVideo;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setVoiceDuration(int voiceDuration) {
            this.voiceDuration = voiceDuration;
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
    }
}
