package com.tencent.qcloud.tim.uikit.modules.message;

import java.io.Serializable;

/** The call request a fate match sends on (event 33) as JSON: the matched user in {@link DataDTO}; written with Gson. */
public class ServicePushTextMessage implements Serializable {
    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {
        private String text;
        private int fateType;
        private String headImgUrl;
        private String nickName;
        private String userId;

        public DataDTO(String text, int fateType, String headImgUrl, String nickName, String userId) {
            this.text = text;
            this.fateType = fateType;
            this.headImgUrl = headImgUrl;
            this.nickName = nickName;
            this.userId = userId;
        }
    }
}
