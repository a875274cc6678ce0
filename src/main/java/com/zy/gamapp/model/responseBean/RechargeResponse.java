/*
 * Holds the recharge page: balance, tiers, gift bags, pay channels, banners and the user's
 * recharge coupons. Most of it is read-only, but switchRewardStrategy rewrites the listed tiers in
 * place for users who already recharged, and a tier can take a chosen coupon through setKnapsack.
 * Call switchRewardStrategy before reading the tiers' first-recharge fields, since it is the only
 * code here that clears them. Single tier and gift-bag fields sit alongside the lists.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 充值配置的返回：余额、充值档位、首充礼包、支付方式和运营位
 */
public class RechargeResponse extends BaseResponse<RechargeResponse> {
    private int diamond;
    /**
     * rewardDiamond and requiredDiamond are Strings while diamond is an int; parse them before
     * comparing with the balance.
     */
    private String rewardDiamond;
    /** 被拒的付费操作还差的钻石数 */
    private String requiredDiamond;
    private boolean firstRecharged;
    /**
     * A long with no unit stated here; the setter lets a caller replace it after parsing.
     */
    private long rechargeEndTime;
    private List<RechargeConfigListBean> rechargeConfigList;
    private List<GiftBagListBean> giftBagList;
    private List<RechargeTypeListBean> rechargeTypeList;
    private List<BannerBean> appBannerList;
    /**
     * rechargeConfig and giftBag are single objects apart from the lists; switchRewardStrategy
     * does not touch rechargeConfig, so its first-recharge fields stay as received.
     */
    private RechargeConfigListBean rechargeConfig;
    private GiftBagListBean giftBag;
    /** 用户背包里可用的充值券 */
    private List<Knapsack> userKnapsackList;

    /**
     * 已经充值过的用户不再享有首充奖励：各档位改按普通档位显示。
     */
    public void switchRewardStrategy() {
        // Only users who have already recharged lose the first-recharge display, and a null list
        // leaves nothing to reset. For example, firstRecharged true with three tiers leaves all
        // three with the flag false and an empty reward; firstRecharged false leaves them as
        // received.
        if (!firstRecharged || rechargeConfigList == null) {
            return;
        }
        // Writes the tiers' private fields directly, which Java allows from the enclosing class.
        // Changes are made in place, so anyone holding these tier objects sees them, and a null
        // entry in the list would throw. Running it again changes nothing further.
        for (RechargeConfigListBean bean : rechargeConfigList) {
            bean.firstRechargeFlag = false;
            bean.firstRechargeReward = "";
        }
    }

    public int getDiamond() {
        return diamond;
    }

    public String getRewardDiamond() {
        return rewardDiamond;
    }

    public String getRequiredDiamond() {
        return requiredDiamond;
    }

    public boolean isFirstRecharged() {
        return firstRecharged;
    }

    public long getRechargeEndTime() {
        return rechargeEndTime;
    }

    public void setRechargeEndTime(long rechargeEndTime) {
        this.rechargeEndTime = rechargeEndTime;
    }

    public List<RechargeConfigListBean> getRechargeConfigList() {
        return rechargeConfigList;
    }

    public List<GiftBagListBean> getGiftBagList() {
        return giftBagList;
    }

    public List<RechargeTypeListBean> getRechargeTypeList() {
        return rechargeTypeList;
    }

    public List<BannerBean> getAppBannerList() {
        return appBannerList;
    }

    public List<Knapsack> getUserKnapsackList() {
        return userKnapsackList;
    }

    public RechargeConfigListBean getRechargeConfig() {
        return rechargeConfig;
    }

    public GiftBagListBean getGiftBag() {
        return giftBag;
    }

    /** 一个充值档位 */
    public static class RechargeConfigListBean {
        private int id;
        private int rechargeConfigId;
        private int type;
        private String rechargeAmount;
        private String rechargePrice;
        private String firstRechargeReward;
        /**
         * Cleared by switchRewardStrategy together with firstRechargeReward, so the two stay
         * consistent for the tiers in the list.
         */
        private boolean firstRechargeFlag;
        private String tips;
        private String rewardId;
        private String recommendTag;
        /**
         * An int marker, not a boolean; compare its value.
         */
        private int isDefault;
        /**
         * A tier can carry its own gift bag besides the response's giftBag and giftBagList.
         */
        private GiftBagListBean giftBag;
        /** 档位的优惠说明 */
        private String content;
        /** 选中的充值券：这一档按它显示抵扣后的价格 */
        private Knapsack knapsack;

        public int getId() {
            return id;
        }

        public int getRechargeConfigId() {
            return rechargeConfigId;
        }

        public int getType() {
            return type;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public String getRechargePrice() {
            return rechargePrice;
        }

        public String getFirstRechargeReward() {
            return firstRechargeReward;
        }

        /**
         * Lets a caller set the reward text; switchRewardStrategy writes the field directly
         * instead of going through this setter.
         */
        public void setFirstRechargeReward(String firstRechargeReward) {
            this.firstRechargeReward = firstRechargeReward;
        }

        public boolean isFirstRechargeFlag() {
            return firstRechargeFlag;
        }

        public String getTips() {
            return tips;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getRecommendTag() {
            return recommendTag;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public GiftBagListBean getGiftBag() {
            return giftBag;
        }

        public String getContent() {
            return content;
        }

        public Knapsack getKnapsack() {
            return knapsack;
        }

        /**
         * The only way a coupon is attached to a tier here; setting null removes it from the tier.
         */
        public void setKnapsack(Knapsack knapsack) {
            this.knapsack = knapsack;
        }
    }

    /** 首充礼包 */
    public static class GiftBagListBean {
        private int id;
        private int rechargeConfigId;
        /**
         * May be null; check before listing the bag's items.
         */
        private List<GiftBagMember> giftBagMembers;
        /** 原价（元）、价格说明、购买价（元），以及本用户是否已买过 */
        private String value;
        private String tips;
        private String rechargePrice;
        private boolean alreadyRecharged;
        /** The gift bag's title image. */
        private String ext02;
        /** What the bag is worth, as rich text. */
        private String remark;

        public String getExt02() {
            return ext02;
        }

        public String getRemark() {
            return remark;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getTips() {
            return tips;
        }

        public String getRechargePrice() {
            return rechargePrice;
        }

        public boolean isAlreadyRecharged() {
            return alreadyRecharged;
        }

        public int getRechargeConfigId() {
            return rechargeConfigId;
        }

        public List<GiftBagMember> getGiftBagMembers() {
            return giftBagMembers;
        }
    }

    /** 礼包里的一项：送钻石，或限时的装扮、勋章 */
    public static class GiftBagMember {
        /**
         * type is a String code, and value, expireDay and num are also text; parse them before
         * doing arithmetic.
         */
        private String type;
        private String title;
        private String firstRechargeReward;
        private String value;
        private String imgUrl;
        private String expireDay;
        private String num;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstRechargeReward() {
            return firstRechargeReward;
        }

        public String getValue() {
            return value;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getExpireDay() {
            return expireDay;
        }

        public String getNum() {
            return num;
        }
    }

    /** 支付方式 */
    public static class RechargeTypeListBean {
        private int id;
        private String name;
        /**
         * An int marker for the default pay channel; compare its value.
         */
        private int isDefault;
        /** 支付方式的图标，和活动角标（如立减）的图片地址 */
        private String icon;
        private String activityContent;

        public String getName() {
            return name;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getIcon() {
            return icon;
        }

        public String getActivityContent() {
            return activityContent;
        }

        /** The pay channel: 1 Alipay, 2 WeChat. */
        public int getId() {
            return id;
        }
    }
}
