/*
 * Holds one page of online-reminder records, each just a batch id and send time.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 上线提醒列表（requestId 84）的返回：一页提醒记录。
 */
public class OnlineNotificationResponse extends BaseResponse<OnlineNotificationResponse> {
    private List<OnlineNotification> baseData;

    public List<OnlineNotification> getBaseData() {
        return baseData;
    }

    /**
     * Shares its simple name with the top-level OnlineNotification in this package; in this file
     * the name means this nested class.
     */
    public static class OnlineNotification {
        private String batchId;
        private String sendTime;

        public String getBatchId() {
            return batchId;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
