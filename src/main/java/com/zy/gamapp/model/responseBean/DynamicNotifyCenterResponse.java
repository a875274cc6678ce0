/*
 * Read-only holder for one page of interaction notices on the user's moments. Each Notice names
 * who acted, what they wrote and when, and which moment it concerns, with that moment's text,
 * image and type. Notice is Serializable. The page list has no initializer, so it stays null when
 * the reply omits it.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 广场消息（interactNotice）的返回: one page of likes, comments and gifts on the user's moments.
 */
public class DynamicNotifyCenterResponse extends BaseResponse<DynamicNotifyCenterResponse> {
    private List<Notice> noticeList;

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public static class Notice implements Serializable {
        /**
         * A String here, while DynamicDetailResponse keeps user ids as long.
         */
        private String userId;
        private String nickName;
        private String headImg;
        private int officialAccount;
        private String content;
        /**
         * A numeric date, unlike the createTime strings of other replies, so it can be compared or
         * formatted without parsing text.
         */
        private long createDate;
        private String momentId;
        /**
         * Moment fields are copied into each notice, so a row can show its moment without loading
         * it.
         */
        private String momentDesc;
        private String momentImg;
        /** "2" video, "3" voice, else photos or text, as the moment types elsewhere. */
        private String momentType;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getOfficialAccount() {
            return officialAccount;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getMomentId() {
            return momentId;
        }

        public String getMomentDesc() {
            return momentDesc;
        }

        public String getMomentImg() {
            return momentImg;
        }

        public String getMomentType() {
            return momentType;
        }
    }
}
