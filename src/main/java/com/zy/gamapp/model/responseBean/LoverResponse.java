package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.Map;

/**
 * Guard (lover) relation info (requestId 80): price options keyed by day type, both heads, days together and intimacy.
 */
public class LoverResponse extends BaseResponse<LoverResponse> {
    private Map<String, ApplyMoney> loversConfig;
    private String userHeadImg;
    private String toUserHeadImg;
    private boolean loversExpire;
    private int loversDay;
    private String closeNum;

    public Map<String, ApplyMoney> getLoversConfig() {
        return loversConfig;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getToUserHeadImg() {
        return toUserHeadImg;
    }

    public boolean isLoversExpire() {
        return loversExpire;
    }

    public int getLoversDay() {
        return loversDay;
    }

    public String getCloseNum() {
        return closeNum;
    }

    /** One way to open the relation: days for diamonds (or crystals); type is the day-type key. */
    public static class ApplyMoney implements Serializable {
        private int type;
        private int days;
        private int diamond;
        private int quartz;
        private String tips;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDays() {
            return days;
        }

        public int getDiamond() {
            return diamond;
        }

        public int getQuartz() {
            return quartz;
        }

        public String getTips() {
            return tips;
        }
    }
}
