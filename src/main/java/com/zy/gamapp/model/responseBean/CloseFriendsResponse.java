/*
 * A list of UserNetizen rows. Every field is a String and has a setter, so screens can edit a row
 * in place. The friend list and the recent-chat list fill different id fields, and getToUserId
 * reconciles them so callers read one id either way.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * A page of the user's close friends (or recent chat partners), each with the last words and
 * closeness shown in the pickers.
 */
public class CloseFriendsResponse extends BaseResponse<CloseFriendsResponse> {

    private List<UserNetizen> userNetizen;

    public List<UserNetizen> getUserNetizen() {
        return userNetizen;
    }

    public void setUserNetizen(List<UserNetizen> userNetizen) {
        this.userNetizen = userNetizen;
    }

    public static class UserNetizen {
        private String userId;
        private String toUserId;
        /**
         * onLine and closeNum are strings, not a boolean and a number, so callers compare the text
         * or parse it before use.
         */
        private String onLine;
        private String toUserImage;
        private String toUserName;
        private String declaration;
        private String closeNum;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /** The friend's id; the recent-chat list fills only userId, which is the same person. */
        public String getToUserId() {
            // A recent-chat row that has only userId "42" returns "42"; a friend row with toUserId
            // "7" returns "7" whatever userId holds; the result is null only when both fields are
            // null.
            return toUserId != null ? toUserId : userId;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }

        public String getToUserImage() {
            return toUserImage;
        }

        public void setToUserImage(String toUserImage) {
            this.toUserImage = toUserImage;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public String getDeclaration() {
            return declaration;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public String getCloseNum() {
            return closeNum;
        }

        public void setCloseNum(String closeNum) {
            this.closeNum = closeNum;
        }
    }
}
