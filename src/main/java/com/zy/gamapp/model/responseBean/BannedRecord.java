package com.zy.gamapp.model.responseBean;

import java.io.Serializable;

/**
 * 登录被限制时返回的封禁记录
 */
public class BannedRecord implements Serializable {
    private String userId;
    /** 1=1小时 2=6小时 3=24小时 4=永久 5=3天 6=7天 7=3小时 */
    private String punishType;
    private String reasonDesc;
    /** 解封时间戳 */
    private String bannedEndDate;
    private String customerUrl;
    private String customerFeedbackUrl;
    /** Whether the notice offers the customer-service button. */
    private boolean showCustomer;
    /** Customer-service session id for this record. */
    private String customSid;

    public String getUserId() {
        return userId;
    }

    public String getPunishType() {
        return punishType;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getBannedEndDate() {
        return bannedEndDate;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getCustomerFeedbackUrl() {
        return customerFeedbackUrl;
    }

    public boolean isShowCustomer() {
        return showCustomer;
    }

    public String getCustomSid() {
        return customSid;
    }
}
