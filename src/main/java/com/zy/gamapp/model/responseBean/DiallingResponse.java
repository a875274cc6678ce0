package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/** The dial parameters the server gives for a call: the call room and the key to enter it. */
public class DiallingResponse extends BaseResponse<DiallingResponse> {
    private int roomId;
    private String privateMapKey;

    public int getRoomId() {
        return roomId;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }
}
