/*
 * Detects the local IP stack type by reflectively calling a static detect method on an optional
 * helper class, falling back to 3 on any failure. getLocalIpStack caches the result in static
 * fields and re-detects after 30 seconds, or sooner once setNeedRefresh(true) flags it.
 */
package com.alipay.mobile.common.transport.utils;

import java.util.concurrent.TimeUnit;

/**
 * 本地IP栈检测工具类
 */
public class IpStackDetector {
	/**
	 * Starts true, so the first getLocalIpStack call detects; setNeedRefresh(true) forces
	 * detection on the next call.
	 */
	public static boolean needRefresh = true;
	public static int cachedIpStack = -1;
	public static long lastDetectTime = 0L;

	/**
	 * 检测本地IP栈类型，反射调用失败时返回3
	 */
	public static int detectIpStack() {
		int ipStackType = 3;
		try {
			Class<?> ipStackHelper =  Class.forName("com.mpaas.ipstack.api.MPIPStackHelper");
			// Any failure, such as a missing class, a missing method or a non-int result, is
			// caught and yields 3.
			ipStackType = (int) ipStackHelper.getMethod("detect").invoke(ipStackHelper.getClass());
			LogCatUtil.info("LocalIpStack", "getLocalIPStack,ipStack=[" + ipStackType + "]");
		} catch (Throwable t) {
			LogCatUtil.warn("LocalIpStack", "getLocalIPStack ex=" + t.toString());
			ipStackType = 3;
		}
		return ipStackType;
	}

	/**
	 * 获取本地IP栈类型，30秒内或无需刷新时返回缓存值
	 */
	public static int getLocalIpStack() {
		int ipStackType;
		try {
			long curTime = System.currentTimeMillis();
			// Re-detects when flagged or strictly over 30 seconds after the last detection. After
			// a detection at t=0, a call at 30000 ms returns the cache, while one at 30001 detects
			// again.
			if (needRefresh || (curTime - lastDetectTime) > TimeUnit.SECONDS.toMillis(30)) {
				ipStackType = detectIpStack();
				// A fallback value of 3 from detectIpStack is cached too, and is kept until the
				// next refresh.
				cachedIpStack = ipStackType;
				needRefresh = false;
				lastDetectTime = curTime;
			} else {
				ipStackType = cachedIpStack;
			}
		} catch (Throwable t) {
			LogCatUtil.warn("LocalIpStack", "getLocalIPStack ex= " + t.toString());
			return 3;
		}
		return ipStackType;
	}

	public static void setNeedRefresh(boolean status) {
	    needRefresh = status;
    }
}
