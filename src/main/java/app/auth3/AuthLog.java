package app.auth3;

import android.text.TextUtils;
import android.util.Log;

/**
 * @类名: AuthLog
 * @描述: 认证日志工具
 *
 * 功能：
 * 1. 错误日志输出
 */
public class AuthLog {
    /**
     * 错误日志
     *
     * @param logMessage 日志消息
     */
    public static void logError(String logMessage) {
        // Null and empty messages are dropped without logging.
        if (!TextUtils.isEmpty(logMessage)) {
            // 设置日志TAG
            String TAG = "AuthSDK";

            // 输出错误日志
            Log.e(TAG, logMessage);
        }
    }
}
