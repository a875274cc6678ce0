/*
 * Gson-mapped response body holding a user's authentication records in userAuthList, each an
 * AuthInfo, along with the head image URL, a reality auth type and a flag telling whether the head
 * image is under review. Values arrive when Gson deserializes the annotated fields. The setters
 * let code replace them afterwards.
 */
package com.zy.gamapp.model.responseBean;

import com.google.gson.annotations.SerializedName;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class UserAuthListResponse extends BaseResponse<UserAuthListResponse> {

    /**
     * One authentication record. It implements Serializable so it can pass through Java
     * serialization, and its int fields default to 0 when the JSON lacks the key.
     */
    public static class AuthInfo implements Serializable{
        //认证内容
        @SerializedName("authContent")
        private String authContent;

        //审核状态
        @SerializedName("authStatus")
        private int authStatus;
        //认证类型
        @SerializedName("authType")
        private int authType;
        @SerializedName("status")
        private int status;

        //审核反馈
        @SerializedName("reason")
        private String reason;

        @SerializedName("userId")
        private int userId;

        /**
         * Carries no annotation, so Gson reads it from a key of the same name. It has no setter,
         * so it changes only through deserialization and stays 0 otherwise.
         */
        private int reasonImg;

        public String getAuthContent() {
            return authContent;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public int getAuthType() {
            return authType;
        }

        public String getReason() {
            return reason;
        }

        public int getReasonImg() {
            return reasonImg;
        }

        public int getStatus() {
            return status;
        }

        public int getUserId() {
            return userId;
        }

        public void setAuthContent(String authContent) {
            this.authContent = authContent;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Has a getter but no setter, so only deserialization sets it.
     */
    @SerializedName("realityAuthType")
    private int realityAuthType;

    @SerializedName("userAuthList")
    private List<AuthInfo> userAuthList;

    @SerializedName("headImgUrl")
    private String headImgUrl;

    /**
     * 头像是否正在审核
     */
    @SerializedName("isHeadImgAuthing")
    private boolean isHeadImgAuthing;

    /**
     * The accessor name differs from the field: this returns userAuthList, which is null when the
     * response omitted that key.
     */
    public List<AuthInfo> getAuthInfo() {
        return userAuthList;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getRealityAuthType() {
        return realityAuthType;
    }

    public boolean isHeadImgAuthing() {
        return isHeadImgAuthing;
    }

    public void setAuthInfo(List<AuthInfo> authInfo) {
        this.userAuthList = authInfo;
    }

    public void setHeadImgAuthing(boolean headImgAuthing) {
        isHeadImgAuthing = headImgAuthing;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
