/*
 * Holds one quick-message entry, filled from JSON keys named by Gson's @SerializedName or built
 * locally by the constructors from a status, name, type and optional drawable. The status codes
 * come as constants. The fields without annotations (isCheck, drawable, isPlay) hold check, icon
 * and playback flags. Two entries count as equal when their ids match, which decides how they
 * behave in collections.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FastMessageBean implements Serializable {
    /**
     * Named values for the status field, from FAST_ADD = 0 to FAST_FAMILY_TASK_RANK = 7; nothing
     * in this class checks that status holds one of them.
     */
    public static final int FAST_ADD = 0;
    public static final int FAST_AUDIO = 1;
    public static final int FAST_TEXT = 2;
    public static final int FAST_PHOTO = 3;
    public static final int FAST_FAMILY_TASK_ENTRY = 4;//家族入口
    public static final int FAST_FAMILY_TASK_TREASURY = 5;//家族宝箱
    public static final int FAST_FAMILY_TASK_CP = 6;//CP状态
    public static final int FAST_FAMILY_TASK_RANK = 7;//排行榜

    @SerializedName("status")
    private int status;//0新增按钮1语音2文本3拍摄
    @SerializedName("messageName")
    private String messageName;
    @SerializedName("messageType")
    private int messageType;
    @SerializedName("id")
    private String id;
    @SerializedName("messageContent")
    private String messageContent;
    @SerializedName("reason")
    private String reason;
    @SerializedName("voiceDuration")
    private String voiceDuration;
    private boolean isCheck;
    private int drawable;
    private boolean isPlay;

    public FastMessageBean() {

    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * Leaves id null, so entries built with this constructor or the next one are all equal to each
     * other under equals until setId is called.
     */
    public FastMessageBean(int status, String messageName, int messageType) {
        this.status = status;
        this.messageName = messageName;
        this.messageType = messageType;
    }

    public FastMessageBean(int status, String messageName, int messageType, int drawable) {
        this.status = status;
        this.messageName = messageName;
        this.messageType = messageType;
        this.drawable = drawable;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * Compares only id; the other fields play no part. Two entries with null ids are equal, as are
     * two entries with the same id but different content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FastMessageBean that = (FastMessageBean) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes only id, which matches equals, so equal entries land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
