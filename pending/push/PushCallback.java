package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.callback.AABa_2;

/**
 * 推送回调；离线消息推送的通知渠道：push_oplus_category_message
 */
public class PushCallback implements AABa_2 {
    public static final String TAG = "AABa";
    /**
     * 通知渠道
     * @param context context
     */
    public void createChannel(Context context) {
        // Notification channels exist only from API 26 (O); on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id must match the channel named for offline pushes; changing it makes
            // offline notifications land on a channel that doesn't exist.
            NotificationChannel category = new NotificationChannel("push_oplus_category_message", "消息推送", NotificationManager.IMPORTANCE_DEFAULT);
            category.setDescription("离线消息推送");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(category);
        }
    }

    /**
     * 注册回调，保存并同步注册ID
     *
     * @param code        返回码
     * @param registerID  注册ID
     * @param packageName 应用包名
     * @param extras      回传参数
     */
    @Override
    public void aaBAABBaB(int code, String registerID, String packageName, String extras) {
        // Logs the register result code and registration ID on every registration callback.
        Log.i(TAG, "onRegister responseCode: " + code + " registerID: " + registerID);
        // The token is saved before syncing so the sync step sends this newly received
        // registration ID.
        PushTokenManager.getInstance().saveToken(registerID);
        PushTokenManager.getInstance().syncToken();
    }

    @Override
    public void AABa(int code, String message, String packageName, String extras) {

    }

    /**
     * 注销回调
     *
     * @param code        返回码
     * @param packageName 应用包名
     * @param registerID  注册ID
     */
    @Override
    public void aaAA(int code, String packageName, String registerID) {
        // Unregistering only logs; the saved token is left as it is.
        Log.i(TAG, "onUnRegister responseCode: " + code);
    }

    /**
     * 推送状态回调
     *
     * @param code   返回码
     * @param status 推送状态
     */
    @Override
    public void abaA(int code, int status) {
        Log.i(TAG, "onGetPushStatus responseCode: " + code + " status: " + status);
    }

    /**
     * 通知栏状态回调
     *
     * @param code   返回码
     * @param status 通知栏状态
     */
    @Override
    public void bAAaAABBB(int code, int status) {
        Log.i(TAG, "onGetNotificationStatus responseCode: " + code + " status: " + status);
    }

    /**
     * 设置推送时间回传
     *
     * @param code   返回码
     * @param result 结果
     */
    @Override
    public void BaAAbbBbaB(int code, String result) {
        Log.i(TAG, "onSetPushTime responseCode: " + code + " s: " + result);
    }
}
