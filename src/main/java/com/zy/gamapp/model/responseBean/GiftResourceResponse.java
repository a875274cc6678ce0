package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * The gift panel's data: the gifts on offer, the selectable send counts by id, the sender's
 * diamond balance, the closeness gained per diamond and, in chat, the CP partner.
 */
public class GiftResourceResponse extends BaseResponse<GiftResourceResponse> {
    private List<GiftListBean> giftList;
    private Map<String, GiftListNumberBean> giftNumberMap;
    private long diamond;
    private double closeRate;
    private CpBean cpToUser;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public Map<String, GiftListNumberBean> getGiftNumberMap() {
        return giftNumberMap;
    }

    public long getDiamond() {
        return diamond;
    }

    public double getCloseRate() {
        return closeRate;
    }

    public CpBean getCpToUser() {
        return cpToUser;
    }
}
