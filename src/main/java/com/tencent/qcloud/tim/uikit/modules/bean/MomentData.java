/*
 * Holds one moment (post) as Gson maps it from JSON keys via @SerializedName, and turns its raw
 * fields into display values. The comma-separated url field feeds three views of the same data:
 * getNewPhotos parses per-image size hints, getUrl splits it into plain strings and getVideoUrl
 * returns it whole. getMomentStatus, getCommentCntStr, getLikeCntStr and getViewCnt turn the
 * status code and counters into labels, and getStatusColor picks a color for the same momentStatus
 * code. getTimeInterval measures the moment's age from createDate against the current clock, and
 * equals and hashCode rest on momentId.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.NumberUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MomentData implements Serializable {

    /**
     * 图片动态
     */
    public static final int IMG = 1;
    /**
     * 视频动态
     */
    public static final int VIDEO = 2;
    /**
     * 转发动态
     */
    public static final int SHARE = 3;

    @SerializedName("black")
    private int black;
    @SerializedName("city")
    private String city;
    @SerializedName("commentCnt")
    private int commentCnt;
    @SerializedName("description")
    private String description;
    @SerializedName("firstSendMsg")
    private int firstSendMsg;
    @SerializedName("giftCnt")
    private int giftCnt;
    @SerializedName("hotDegree")
    private int hotDegree;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("likeCnt")
    private int likeCnt;
    @SerializedName("likeFlag")
    private int likeFlag;
    @SerializedName("location")
    private String location;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("momentId")
    private String momentId;
    @SerializedName("momentType")
    private String momentType;
    @SerializedName("online")
    private int online;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;
    @SerializedName("tags")
    private String tags;
    @SerializedName("userBase")
    private UserBase userBase;
    @SerializedName("userId")
    private String userId;
    /**
     * isParting reports a party only when this is above zero, so 0 and negative values both mean
     * none.
     */
    @SerializedName("partyId")
    private long partyId;
    /**
     * getTimeInterval reads this as milliseconds since the epoch by wrapping it in new Date(long).
     */
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("distanceKm")
    private String distanceKm;
    @SerializedName("url")
    private String url;
    @SerializedName("viewCnt")
    private int viewCnt;
    @SerializedName("topics")
    private List<TopicBean> topics;
    private int liveState;
    private boolean openState;
    @SerializedName("isBlack")
    private int isBlack;
    @SerializedName("commentType")
    private int commentType;
    @SerializedName("momentStatus")
    private int momentStatus;



    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (!(obj instanceof MomentData))
            return false;

        MomentData mo = (MomentData) obj;
        // Equality rests on momentId alone; a null momentId on this side throws
        // NullPointerException. hashCode also rests on momentId alone, so hash-based collections
        // treat equal moments as one.
        return (momentId.equals(mo.momentId));

    }

    @Override
    public int hashCode() {
        return momentId == null ? 0 : momentId.hashCode();
    }

    /**
     * Splits endDate minus nowDate, in milliseconds, into whole days, leftover hours and leftover
     * minutes, and reports only the largest nonzero unit. For example, a diff of 90,061,000 ms
     * gives day 1 and returns 1天前, and 5,400,000 ms gives day 0 and hour 1 and returns 1小时前.
     * Anything under a minute gives 0分钟前, because long division truncates partial units.
     */
    public String getDatePoor(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / 86400000L;
        // 计算差多少小时
        long hour = diff % 86400000L / 3600000L;
        // 计算差多少分钟
        long min = diff % 86400000L % 3600000L / 60000L;

        if (day != 0)
            return day + "天前";
        if (day == 0 && hour != 0)
            return hour + "小时前";
        if (day == 0 && hour == 0)
            return min + "分钟前";
        return day + "天" + hour + "小时" + min + "分钟";
    }


    /**
     * Builds one ImageBean for each comma-separated url entry. An entry may end with
     * #width_height: for a.jpg#640_480 the width is 640 and the height 480, while the bean's url
     * keeps the whole entry, suffix included. An entry with # but no _ after it throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public List<ImageBean> getNewPhotos() {
        List<ImageBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(url))
            return list;
        String[] urlArray = url.split(",");
        // String.split drops trailing empty strings, so a url made only of commas yields an empty
        // array here.
        if (urlArray.length == 0)
            return list;

        for (String s : urlArray) {
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(s);
            if (s.contains("#")) {
                String wh = s.split("#")[1];
                String width = wh.split("_")[0];
                String height = wh.split("_")[1];
                imageBean.setImg_width(Integer.parseInt(width));
                imageBean.setImg_height(Integer.parseInt(height));
            }
            list.add(imageBean);

        }


        return list;

    }



    /**
     * Uses the same momentStatus codes as getMomentStatus. Code 0 gets blue, 2 (审核中) gets orange
     * and 1 (已发布) gets grey, while 3 (审核不通过) and any other code fall to the default red.
     */
    public int getStatusColor() {
        switch (momentStatus) {
            case 0:
                return Color.parseColor("#2CA3EE");
            case 2:

                return Color.parseColor("#FFA81E");
            case 1:

                return Color.parseColor("#888888");
            default:
                return Color.parseColor("#FF4448");

        }

    }

    /**
     * Passes now as endDate and the creation time as nowDate, so the difference is positive for
     * past posts and reads as an age such as 3天前.
     */
    public String getTimeInterval() {
        return getDatePoor(new Date(),new Date(createDate));
    }

    /**
     * Unlike getNewPhotos, this keeps any #width_height suffix and never returns an empty list. A
     * null or empty url, or one without a comma, gives a single-element list holding the url as
     * is, for example [null].
     */
    public List<String> getUrl() {
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(url)&&url.contains(",")) {
            list.addAll(Arrays.asList(url.split(",")));
        }else {
            list.add(url);
        }
        return list;
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal plus w次, so 12345
     * becomes about 1.2w次; exactly 10000 stays 10000次.
     */
    public String getViewCnt() {
        if (viewCnt > 10000) {
            return NumberUtils.format((float) viewCnt / 10000f, 1) +
                    "w" + "次";

        } else {
            return viewCnt + "次";
        }

    }


    public int getBlack() {
        return black;
    }

    public String getCity() {
        return city;
    }

    public String getCommentCnt() {
        return commentCnt + "";
    }

    /**
     * commentType 1 replaces the count with 私密; otherwise a zero count shows the word 评论 instead
     * of a number.
     */
    public String getCommentCntStr() {
        if (commentType == 1) {
            return "私密";
        }
        return commentCnt == 0 ? "评论" : commentCnt + "";
    }

    public int getCommentType() {
        return commentType;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Returns an empty string instead of null, as getLocation does.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDistanceKm() {
        return distanceKm;
    }


    public int getFirstSendMsg() {
        return firstSendMsg;
    }



    public int getGiftCnt() {
        return giftCnt;
    }


    public String getGiftCntStr() {
        return giftCnt + "";
    }



    public int getHotDegree() {
        return hotDegree;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    /**
     * A zero count shows the label 点赞 instead of 0.
     */
    public String getLikeCntStr() {
        return likeCnt == 0 ? "点赞" : likeCnt + "";
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public int getLiveState() {
        return liveState;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public String getLongitude() {
        return longitude;
    }


    public String getMomentId() {
        return momentId;
    }

    /**
     * Status 0 and any unknown code give an empty label, so only codes 1, 2 and 3 show text.
     */
    public String getMomentStatus() {
        switch (momentStatus) {
            case 0:
                return "";
            case 1:
                return "已发布";
            case 2:
                return "审核中";
            case 3:
                return "审核不通过";

            default:
                return "";

        }

    }

    public String getMomentType() {
        return momentType;
    }

    public int getOnline() {
        return online;
    }

    public long getPartyId() {
        return partyId;
    }

    public String getTags() {
        return tags;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }
    /**
     * Returns the raw url field, the same one that getNewPhotos and getUrl split, without any
     * splitting.
     */
    public String getVideoUrl(){
        return url;
    }



    public boolean isLiving() {
        return liveState == 1;
    }

    public boolean isOpenState() {
        return openState;
    }

    public boolean isParting() {
        return partyId > 0;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public void setFirstSendMsg(int firstSendMsg) {
        this.firstSendMsg = firstSendMsg;
    }

    public void setGiftCnt(int giftCnt) {
        this.giftCnt = giftCnt;
    }

    public void setHotDegree(int hotDegree) {
        this.hotDegree = hotDegree;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMomentType(String momentType) {
        this.momentType = momentType;
    }

    public void setOpenState(boolean openState) {
        this.openState = openState;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }
}
