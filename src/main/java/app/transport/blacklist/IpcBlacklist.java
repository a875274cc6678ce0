/*
 * Keeps a process-wide set of blacklisted API names and a shared error counter. The counter grows
 * with each non-empty addition and with each penalty, and the class reports whether it has reached
 * five.
 */
package app.transport.blacklist;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 黑名单机制
 */
public class IpcBlacklist {
    /**
     * IPC RPC 服务不可用计数器
     * 黑名单机制
     */
    public static volatile int errorCount = 0;

    /**
     * String 类型的黑名单机制
     * 注意 这里使用的是线程安全的
     */
    public static Set<String> blacklist = Collections.synchronizedSet(new HashSet<String>());

    /**
     * A null or empty api is neither stored nor counted. A repeated api still raises errorCount
     * although the set keeps one entry: adding "x" twice leaves one element and a count of 2.
     */
    public static synchronized void addToBlacklist(String api) {
        // 将该api加入黑名单
        if (!TextUtils.isEmpty(api)) {
            blacklist.add(api);
            // The count is updated under the class lock, alongside the synchronized set.
            errorCount++;
            LogCatUtil.debug("TransportIPCStrategy",
                    "addIPCBlackList api = " + api + ",IPC_RPC_ERROR_COUNT= " + errorCount);
        }
    }

    public static boolean isBlacklisted(String api) {
        if (TextUtils.isEmpty(api)) return false;
        return blacklist.contains(api);
    }

    public static boolean isOverErrorLimit() {
        // One addErrorPenalty call starting from zero gives 5, which already meets this limit.
        return errorCount >= 5;
    }

    public static synchronized void addErrorPenalty() {
        errorCount += 5;
    }
}
