package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The answer to a blind-box gift send: the reward kind (2 = a blind-box result), the gift that was
 * drawn, and the new closeness total.
 */
public class GiftResponse extends BaseResponse<GiftResponse> {
    private int giftRewardType;
    private GiftListBean gift;
    private String allCloseNum;

    public int getGiftRewardType() {
        return giftRewardType;
    }

    public GiftListBean getGift() {
        return gift;
    }

    public String getAllCloseNum() {
        return allCloseNum;
    }
}
