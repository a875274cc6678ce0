package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The reply of request 72 (a room for a call the caller starts): the room id and what entering
 * the call room needs.
 */
public class RoomResponse extends BaseResponse<RoomResponse> {
    public String roomId;
    public int sdkAppId;
    public String sinVal;
    public String privateMapKey;
}
