package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/** One page of the invite binding applications an inviter made (request 157), newest first. */
public class InviteBindRecordResponse extends BaseResponse<InviteBindRecordResponse> {
    private List<InviteBindRecord> list;

    public List<InviteBindRecord> getList() {
        return list;
    }

    public static class InviteBindRecord {
        /** The invited user the application names. */
        private String userId;
        /** When it was made (ms). */
        private String createDate;
        /** 0 under review, 1 bound, 2 refused. */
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
