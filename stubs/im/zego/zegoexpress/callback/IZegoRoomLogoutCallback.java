// Stand-in for the Zego Express SDK's room logout result callback (im.zego.zegoexpress.callback).
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLogoutCallback {
    void onRoomLogoutResult(int errorCode, JSONObject extendedData);
}
