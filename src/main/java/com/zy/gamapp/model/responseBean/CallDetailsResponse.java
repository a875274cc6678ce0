package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The reply of request 94 (details of a call): the other side, the price and free time, the
 * video cards held, the album shown while calling and the content-check rules for the call.
 */
public class CallDetailsResponse extends BaseResponse<CallDetailsResponse> {
    private UserBaseInfoBean targetUserBase;
    private boolean payUser;
    /** Price per minute in diamonds, as the server writes it (a decimal string). */
    private String diamond;
    private int videoCouponNum;
    private int videoTime;
    private int firstInterval;
    /** Where the call came from: 2 fate match, 3 and 5 promoted calls, others ordinary. */
    private int source;
    private String riskTip;
    private String callTip;
    private List<ResourceBean> albumList;
    private List<CallCheckRule> callCheckRule;
    private CallCheckConfig callCheckConfig;

    public UserBaseInfoBean getTargetUserBase() {
        return targetUserBase;
    }

    public boolean isPayUser() {
        return payUser;
    }

    public String getDiamond() {
        return diamond;
    }

    public int getVideoCouponNum() {
        return videoCouponNum;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getSource() {
        return source;
    }

    public int getFirstInterval() {
        return firstInterval;
    }

    public String getRiskTip() {
        return riskTip;
    }

    public String getCallTip() {
        return callTip;
    }

    public List<ResourceBean> getAlbumList() {
        return albumList;
    }

    public List<CallCheckRule> getCallCheckRule() {
        return callCheckRule;
    }

    public CallCheckConfig getCallCheckConfig() {
        return callCheckConfig;
    }

    /** The keys the content-check service is called with. */
    public static class CallCheckConfig {
        private String secretId;
        private String secretKey;
        private String businessId;

        public String getSecretId() {
            return secretId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getBusinessId() {
            return businessId;
        }
    }

    /** Until endDuration seconds of the call, frames are checked as solution says. */
    public static class CallCheckRule {
        private int endDuration;
        private Solution solution;

        public int getEndDuration() {
            return endDuration;
        }

        public Solution getSolution() {
            return solution;
        }
    }

    /** A check plan: its id, the seconds between checks and how long a caught frame stays covered. */
    public static class Solution {
        private String id;
        private int interval;
        private int coverDuration;

        public String getId() {
            return id;
        }

        public int getInterval() {
            return interval;
        }

        public int getCoverDuration() {
            return coverDuration;
        }
    }
}
