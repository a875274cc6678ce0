// Stand-in for the Zego Express SDK's room login result callback (im.zego.zegoexpress.callback).
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, JSONObject extendedData);
}
