/*
 * Holds the parsed backpack reply in two levels: the response carries the closeness rate and the
 * gift panel's count choices, and its nested Knapsack carries the diamond balance and the list of
 * Backpack items. Both nested classes implement Serializable, so a Knapsack or a single item can
 * be written with Java serialization and passed on as it is. Every getter returns its field
 * exactly as parsed, with no default filled in, so a field missing from the reply comes back as
 * null, 0 or false.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The user's backpack (requestId 89): gifts and props held, and the intimacy a sent gift adds per diamond.
 */
public class BackpackResponse extends BaseResponse<BackpackResponse> {
    private Knapsack knapsack;
    /**
     * Intimacy gained per diamond spent, kept as a double so fractional rates survive; with a rate
     * of 0.1, a gift costing 50 diamonds adds 0.1 × 50 = 5.
     */
    private double closeRate;
    /** The send-count choices of the gift panel, keyed by count. */
    private java.util.Map<String, GiftListNumberBean> giftNumberMap;

    /**
     * Null when the reply has no such map, so check before looking up a count key.
     */
    public java.util.Map<String, GiftListNumberBean> getGiftNumberMap() {
        return giftNumberMap;
    }

    public Knapsack getKnapsack() {
        return knapsack;
    }

    public double getCloseRate() {
        return closeRate;
    }

    /** The held items. */
    public static class Knapsack implements Serializable {
        /**
         * Null when the reply omits the list, so check before iterating.
         */
        private List<Backpack> userKnapsackList;
        /** The diamond balance shown beside the backpack. */
        private String diamond;

        public String getDiamond() {
            return diamond;
        }

        public List<Backpack> getUserKnapsackList() {
            return userKnapsackList;
        }
    }

    /** One held gift ("gift") or prop ("prop"); useMode 2 is a video-call coupon. */
    public static class Backpack implements Serializable {
        private int id;
        private String type;
        private String name;
        private int value;
        private int enableNum;
        private boolean enable;
        private String expireTimeStr;
        private String createTime;
        private String remark;
        private String disRemark;
        private int useMode;
        private String mainImgUrl;
        private String staticImgUrl;
        private String effectImgUrl;
        private String md5Key;
        private int specialEffects;

        public int getId() {
            return id;
        }

        /**
         * The only setter on an item, so the id is the one field that can change after parsing.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public int getEnableNum() {
            return enableNum;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getExpireTimeStr() {
            return expireTimeStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getDisRemark() {
            return disRemark;
        }

        public int getUseMode() {
            return useMode;
        }

        public String getMainImgUrl() {
            return mainImgUrl;
        }

        public String getStaticImgUrl() {
            return staticImgUrl;
        }

        public String getEffectImgUrl() {
            return effectImgUrl;
        }

        public String getMd5Key() {
            return md5Key;
        }

        public int getSpecialEffects() {
            return specialEffects;
        }
    }
}
