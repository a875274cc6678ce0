/*
 * Holds one pushed batch of users who came online: a batch id, its send time and the users. Each
 * user's read mark is the only value that can change after parsing, through setRead.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 上线提醒（chat 91）的返回：一批刚上线的用户；客户端把每批存起来，在上线提醒页按批展示。
 */
public class OnlineNotification extends BaseResponse<OnlineNotification> {
    private OnlineUserBean userData;

    public OnlineUserBean getUserData() {
        return userData;
    }

    /** One batch of users who came online, sent at sendTime. */
    public static class OnlineUserBean {
        private String batchId;
        private String sendTime;
        private List<OnlineUser> detailSet;

        public String getBatchId() {
            return batchId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public List<OnlineUser> getDetailSet() {
            return detailSet;
        }

        public static class OnlineUser {
            /**
             * A String id here, not a long; convert before comparing with numeric ids.
             */
            private String userId;
            private String nickName;
            /** 1 once the user was tapped. */
            private int read;

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            /**
             * True only for exactly 1; 0, 2 or any other value reads as unread.
             */
            public boolean isRead() {
                return read == 1;
            }

            /**
             * Takes the raw int, so pass 1 to mark read; any other number reads back as unread.
             */
            public void setRead(int read) {
                this.read = read;
            }
        }
    }
}
