package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The answer to a sent gift: the new closeness total, the gift's effect and still images, whether
 * it may be sent as a combo, and the sender's diamond balance after sending.
 */
public class SendGiftResponse extends BaseResponse<SendGiftResponse> {
    private String allCloseNum;
    private String effectImgUrl;
    private String staticImgUrl;
    private String md5Key;
    private boolean enableCombo;
    private long diamond;
    private String pkPlayConfig;

    public String getAllCloseNum() {
        return allCloseNum;
    }

    public String getEffectImgUrl() {
        return effectImgUrl;
    }

    public String getStaticImgUrl() {
        return staticImgUrl;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public boolean isEnableCombo() {
        return enableCombo;
    }

    public long getDiamond() {
        return diamond;
    }

    public String getPkPlayConfig() {
        return pkPlayConfig;
    }
}
