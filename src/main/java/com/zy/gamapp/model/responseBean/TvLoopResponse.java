/*
 * Carries the home-screen gift banner entries as GiftTvListBean items: the avatar, the target user
 * id, the text to scroll, and a lock flag with its duration. All values come back exactly as
 * parsed, with no defaults.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 首页礼物飘屏（电视墙）的返回
 */
public class TvLoopResponse extends BaseResponse<TvLoopResponse> {
    private List<GiftTvListBean> giftTvList;

    public List<GiftTvListBean> getGiftTvList() {
        return giftTvList;
    }

    /**
     * 一条飘屏：type 2 是直播间，lock 表示锁屏中，lockTime 锁屏秒数，timestamp 用于下一次增量拉取
     */
    public static class GiftTvListBean implements Serializable {
        private int type;
        private String userHeadUrl;
        private String toUserId;
        private String loopDes;
        private boolean lock;
        private int lockTime;
        /**
         * A string, not a number; pass it on as received rather than parsing it.
         */
        private String timestamp;

        public int getType() {
            return type;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getLoopDes() {
            return loopDes;
        }

        public boolean isLock() {
            return lock;
        }

        public int getLockTime() {
            return lockTime;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
