package com.zy.gamapp.ui.live.bean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The end-of-live thank list (requestId 41): the viewers who gave in this live, and how many of
 * them the anchor may thank (thankCnt).
 */
public class LiveThankResponse extends BaseResponse<LiveThankResponse> {
    private int thankCnt;
    private List<ThankAudience> list;

    public int getThankCnt() {
        return thankCnt;
    }

    public List<ThankAudience> getList() {
        return list;
    }

    /** A viewer of the list; send: thanked already today; check: picked for this thank */
    public static class ThankAudience {
        private String userId;
        private String nickName;
        private String headImgUrl;
        private long diamond;
        private boolean send;
        private boolean check;
        private boolean hideMyself;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public long getDiamond() {
            return diamond;
        }

        public boolean isSend() {
            return send;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isHideMyself() {
            return hideMyself;
        }
    }
}
