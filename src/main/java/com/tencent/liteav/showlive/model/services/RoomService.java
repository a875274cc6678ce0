package com.tencent.liteav.showlive.model.services;

import android.util.ArrayMap;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.live.bean.LiveOverResponse;

/**
 * The live room service that the floating window uses: leaving a room whose screen is closed. A
 * room's id is its anchor's user id, the id of its message group.
 */
public class RoomService {
    private static final RoomService instance = new RoomService();

    public static RoomService getInstance() {
        return instance;
    }

    /** The viewer leaves the room's group and the live (requestId 2, outType 2); the callback hears the group's answer, 0 on success */
    public void exitRoom(String roomId, CommonCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("outType", 2);
        params.put("anchorUserId", roomId);
        NetUtils.postLiveRequest("exitRoom", 2, "liveReq", params, LiveOverResponse.class, new ResultCallback<LiveOverResponse>() {
            @Override
            public void onSuccess(LiveOverResponse response) {
                quitGroup(roomId, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                quitGroup(roomId, callback);
            }
        });
    }

    private void quitGroup(String roomId, CommonCallback callback) {
        V2TIMManager.getInstance().quitGroup(roomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onCallback(0, "");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onCallback(code, desc);
            }
        });
    }
}
