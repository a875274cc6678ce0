/*
 * Describes the author of a moment as Gson maps it from JSON via @SerializedName, and is carried
 * inside MomentData.userBase; being Serializable, it travels with MomentData through Java
 * serialization. It only stores values, and isMan is its single derived check.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBase implements Serializable {

    /**
     * A numeric id here, while MomentData keeps its own userId as a String.
     */
    @SerializedName("userId")
    private long userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("gender")
    private int gender;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("createDate")
    private long createDate;
    /**
     * Gson fills this from the isMyLike key; its accessors are isMyLike and setMyLike, and the
     * setter drops the is prefix.
     */
    @SerializedName("isMyLike")
    private boolean isMyLike;
    @SerializedName("dataDegree")
    private double dataDegree;
    @SerializedName("vipChecked")
    private boolean vipChecked;
    /**
     * officialAccount and realityAuth have getters but no setters in this class.
     */
    @SerializedName("officialAccount")
    private  int officialAccount;
    @SerializedName("realityAuth")
    private int realityAuth;

    public int getRealityAuth() {
        return realityAuth;
    }

    public boolean isVipChecked() {
        return vipChecked;
    }

    public void setVipChecked(boolean vipChecked) {
        this.vipChecked = vipChecked;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void setMyLike(boolean myLike) {
        isMyLike = myLike;
    }

    public double getDataDegree() {
        return dataDegree;
    }

    public void setDataDegree(double dataDegree) {
        this.dataDegree = dataDegree;
    }



    public int getOfficialAccount() {
        return officialAccount;
    }

    public String getBirthday() {
        return birthday;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Only gender code 1 counts as a man; 0, 2 or any other code returns false.
     */
    public boolean isMan() {
        return gender == 1;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
