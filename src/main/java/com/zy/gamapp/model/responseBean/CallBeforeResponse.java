/*
 * A read-only holder for the check made before a call. Only getters exist, so each value stays
 * exactly as parsed and the dialog and dial logic read the same data.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 发起通话前的价格检查：openCallDialog 为 true 时先弹出价格弹窗（每分钟 diamond + consumeUnit），
 * 否则直接拨打；callType 0 为语音、其余为视频；dialTip 不为空时点击拨打只显示该提示。
 */
public class CallBeforeResponse extends BaseResponse<CallBeforeResponse> {
    private boolean openCallDialog;
    private String couponsTip;
    private String dialTip;
    private int callType;
    /**
     * Kept as a String, so the per-minute price is shown in the decimal form the server sent
     * rather than being reformatted.
     */
    private String diamond;
    private String consumeUnit;
    private boolean closeNumEnough;
    private boolean enableFreeChat;
    private boolean vipChecked;

    public boolean isOpenCallDialog() {
        return openCallDialog;
    }

    public String getCouponsTip() {
        return couponsTip;
    }

    public String getDialTip() {
        return dialTip;
    }

    public int getCallType() {
        return callType;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getConsumeUnit() {
        return consumeUnit;
    }

    public boolean isCloseNumEnough() {
        return closeNumEnough;
    }

    public boolean isEnableFreeChat() {
        return enableFreeChat;
    }

    public boolean isVipChecked() {
        return vipChecked;
    }
}
