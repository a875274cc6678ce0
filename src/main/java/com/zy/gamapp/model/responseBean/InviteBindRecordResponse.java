package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * One page of the invite-binding applications a user made (request 157): whom they asked to bind,
 * when, and how the review went.
 */
public class InviteBindRecordResponse extends BaseResponse<InviteBindRecordResponse> {
    private List<InviteBindRecord> list;

    public List<InviteBindRecord> getList() {
        return list;
    }

    public static class InviteBindRecord {
        private String userId;
        /** When the application was made, in milliseconds */
        private String createDate;
        /** 0 in review, 1 bound, 2 refused */
        private int state;

        public String getUserId() {
            return userId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getState() {
            return state;
        }
    }
}
