package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 充值配置的返回：余额、充值档位、首充礼包、支付方式和运营位
 */
public class RechargeResponse extends BaseResponse<RechargeResponse> {
    private int diamond;
    private String rewardDiamond;
    /** 被拒的付费操作还差的钻石数 */
    private String requiredDiamond;
    private boolean firstRecharged;
    private long rechargeEndTime;
    private List<RechargeConfigListBean> rechargeConfigList;
    private List<GiftBagListBean> giftBagList;
    private List<RechargeTypeListBean> rechargeTypeList;
    private List<BannerBean> appBannerList;
    private RechargeConfigListBean rechargeConfig;
    private GiftBagListBean giftBag;

    /**
     * 已经充值过的用户不再享有首充奖励：各档位改按普通档位显示。
     */
    public void switchRewardStrategy() {
        if (!firstRecharged || rechargeConfigList == null) {
            return;
        }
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
        private boolean firstRechargeFlag;
        private String tips;
        private String rewardId;
        private String recommendTag;
        private int isDefault;
        private GiftBagListBean giftBag;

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
    }

    /** 首充礼包 */
    public static class GiftBagListBean {
        private int id;
        private int rechargeConfigId;
        private List<GiftBagMember> giftBagMembers;

        public int getId() {
            return id;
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
        private String type;
        private String title;
        private String firstRechargeReward;
        private int expireDay;
        private int num;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstRechargeReward() {
            return firstRechargeReward;
        }

        public int getExpireDay() {
            return expireDay;
        }

        public int getNum() {
            return num;
        }
    }

    /** 支付方式 */
    public static class RechargeTypeListBean {
        private String name;
        private int isDefault;

        public String getName() {
            return name;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
