/*
 * Both pages share one shape: the user's own call records and the recommended users each come as a
 * RecordPage holding a list of CallRecord. isBlack is the only field with a setter, so a screen
 * can change a row's block state in place after blocking or unblocking, without fetching again.
 * Every other field keeps its parsed value.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 通话记录（requestId 71）的返回：我的通话记录一页，和没有记录时推荐的可通话用户。
 */
public class CallRecordResponse extends BaseResponse<CallRecordResponse> {
    private RecordPage userRtcRecordPage;
    private RecordPage recommendPage;

    public RecordPage getUserRtcRecordPage() {
        return userRtcRecordPage;
    }

    public RecordPage getRecommendPage() {
        return recommendPage;
    }

    /**
     * Holds only its list, which is null when the reply omits it.
     */
    public static class RecordPage {
        private List<CallRecord> callRecordList;

        public List<CallRecord> getCallRecordList() {
            return callRecordList;
        }
    }

    /** One call with a user (or one recommended user): roomType 0 voice, 1 video. */
    public static class CallRecord {
        private String roomId;
        private String userId;
        private String nickName;
        private String headImgUrl;
        private String age;
        /**
         * isOnline and isBlack are ints, not booleans, so callers compare them against values
         * instead of testing them as true or false.
         */
        private int isOnline;
        private int isBlack;
        private int roomType;
        private int callStatus;
        private int duration;
        private long createTime;

        public String getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getAge() {
            return age;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public int getIsBlack() {
            return isBlack;
        }

        /**
         * Lets the list update one row's block state locally; the rest of the record does not
         * change.
         */
        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        public int getRoomType() {
            return roomType;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public int getDuration() {
            return duration;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
