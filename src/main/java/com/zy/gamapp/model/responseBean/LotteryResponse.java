package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The lottery wheel (request 102, "userPrize"): its prize slots and the draws left, handed on to the H5 page as JSON
 * with every slot's active flag cleared.
 */
public class LotteryResponse extends BaseResponse<LotteryResponse> {
    private List<PrizeConfig> prizeConfigList;
    /** The draws the user has left */
    private int lotteryCnt;

    public List<PrizeConfig> getPrizeConfigList() {
        return prizeConfigList;
    }

    public void setPrizeConfigList(List<PrizeConfig> prizeConfigList) {
        this.prizeConfigList = prizeConfigList;
    }

    /** One prize slot (its name and the diamonds it gives); active marks the slot the wheel is lit on. */
    public static class PrizeConfig {
        private long id;
        private String prizeName;
        private long diamond;
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
