package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The reply of request 98 (VIP info): the plans on sale and the privileges a VIP gets.
 */
public class VipResponse extends BaseResponse<VipResponse> {
    private List<VipPriceConfig> vipPriceConfigList;
    private List<VipPrivilege> vipEquityContentList;

    public List<VipPriceConfig> getVipPriceConfigList() {
        return vipPriceConfigList;
    }

    public List<VipPrivilege> getVipEquityContentList() {
        return vipEquityContentList;
    }

    /** One plan: its id is the rechargeConfigId of the order. */
    public static class VipPriceConfig {
        private int id;
        private String title;
        private String sellingPrice;
        private String rewardDiamond;
        private String vipExpire;
        /** 1 marks the plan selected when the list opens. */
        private int isDefault;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSellingPrice() {
            return sellingPrice;
        }

        public String getRewardDiamond() {
            return rewardDiamond;
        }

        public String getVipExpire() {
            return vipExpire;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }

    /** One privilege; type picks the page that shows it (VipBannerAdapter.TYPE_*). */
    public static class VipPrivilege {
        private int type;
        private String name;
        private String description;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
