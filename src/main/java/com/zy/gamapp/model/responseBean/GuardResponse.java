package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/** The users who guard (are lovers of) a user: the guardLovers reply. */
public class GuardResponse extends BaseResponse<GuardResponse> {
    private List<GuardListBean> loversList;

    public List<GuardListBean> getLoversList() {
        return loversList;
    }

    /** One guarding user: who, the closeness level's name and how long they have been lovers. */
    public static class GuardListBean {
        private int userId;
        private String nickName;
        private String headImgUrl;
        private String closeNumName;
        private String loversDayDesc;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCloseNumName() {
            return closeNumName;
        }

        public String getLoversDayDesc() {
            return loversDayDesc;
        }
    }
}
