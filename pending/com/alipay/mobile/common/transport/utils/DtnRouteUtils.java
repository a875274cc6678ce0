/*
 * Decides, request by request, whether an HTTP task should take the DTN route, a shadow copy, the
 * EvtaRia path or the RalleRel cache path, and tracks DTN failures that switch DTN off for a time.
 * Two failure trackers use the same pattern: one for DtnConfig, and one for DtnConfig2 with its
 * own preference keys. A record call bumps a count and timestamp and persists them once the count
 * reaches the limit. The matching check loads persisted values once, fetches the limit lazily, and
 * reports the tracker as exceeded within three hours of the last failure. shouldUseDtn runs an
 * ordered chain of gates that calls those checks and the request-matching helpers. All state is
 * static and shared by every caller.
 */
package com.alipay.mobile.common.transport.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.http.HttpRequestTask;
import com.alipay.mobile.common.transport.http.RetryableHttpTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.Header;

public class DtnRouteUtils {
	/** 高可用失败后，最近的失败时间 */
	public static AtomicLong evtaRiaFailTime = new AtomicLong(0);

	/**
	 * Clears only the persisted keys and the blocked flag, so a later recordDtnFailure can persist
	 * again; isDtnFailureExceeded zeroes the in-memory count and timestamp before calling this.
	 */
	public static void resetDtnFailures() {
		SharedPreUtils.removeKey(TransportEnvUtil.getContext(), "last_dtn_failed_timestamp");
		SharedPreUtils.removeKey(TransportEnvUtil.getContext(), "total_dtn_failed_count");
		dtnFailBlocked = false;
	}
	/**
	 * A failure counts as recent for one hour. Example: failure at 10,000,000 ms, check at
	 * 12,000,000 gives 2,000,000 < 3,600,000, so true; once an hour has passed the field is reset
	 * to 0, and later calls return false without subtracting.
	 */
	public static boolean isEvtaRiaRecentlyFailed() {
		if (evtaRiaFailTime.get() != 0) {
			if (SystemClock.elapsedRealtime() - evtaRiaFailTime.get() < 1 * 3600 * 1000) {
				return true;
			} else {
				// clear timestamp
				evtaRiaFailTime.set(0);
			}
		}

		return false;
	}
	/**
	 * Gates run in order and the first one that fails returns false; any Throwable is logged and
	 * also yields false.
	 */
	public static boolean isEvtaRiaEnabled(HttpRequestTask request) {
		try {
			if (!HttpUtils.isHighAvaiOptSupported(request.getUrlObj())) {
				return false;
			}
			String graySwitch = ServiceLocator.ConfigManager.getInstance().getStringValue(TransportConfigureItem.HIGH_AVAIL_GRAY_SWITCH);
			if (!GrayUtils.isGrayHit(DeviceInfo.IdProvider.getDeviceId(), graySwitch)) {
				return false;
			}
			if (isEvtaRiaRecentlyFailed()) {
				LogCatUtil.warn("ResourceConfigUtil", "[isEvtaRiaEnabled] failed before, timestamp = " + evtaRiaFailTime.get());
				return false;
			}
			String bizScope = request.getHeaderValue("X-Biz-Scope");
			String safeguard = request.getHeaderValue("X-CDN-Safeguard");
			// Both the X-Biz-Scope and X-CDN-Safeguard headers must be non-empty before the
			// manager is asked.
			if (TextUtils.isEmpty(bizScope) || TextUtils.isEmpty(safeguard)) {
				return false;
			}
			// Uses the origin URL when one is set, otherwise the current request URL.
			String url = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrl() : request.getOriginUrl();
			if (ServiceLocator.EvtaRiaManager.getInstance().isEvtaRiaEnabled(bizScope, url)) {
				LogCatUtil.info("ResourceConfigUtil", "[isEvtaRiaEnabled] enabled");
				return true;
			}
		} catch (Throwable e) {
			LogCatUtil.exception("ResourceConfigUtil", "[isEvtaRiaEnabled] exception", e);
		}
		return false;
	}
	/**
	 * Timestamps use wall-clock time, unlike the EvtaRia field, because they are persisted and
	 * compared again after a restart. Writes happen once per blocked period. Example with limit 3:
	 * failures 1 and 2 stay in memory, the third writes timestamp and count 3, and a fourth writes
	 * nothing until resetDtnFailures clears the flag. dtnFailLimit is filled lazily by
	 * isDtnFailureExceeded.
	 */
	public static void recordDtnFailure() {
		if (!ServiceLocator.DtnPolicy.isFailureRecordEnabled(ServiceLocator.DtnConfig.getInstance())) {
			return;
		}
		synchronized (DtnRouteUtils.class) {
			dtnFailTimestamp = System.currentTimeMillis();
			dtnFailCount++;
			if (dtnFailCount >= dtnFailLimit) {
				if (!dtnFailBlocked) {
					dtnFailBlocked = true;
					// persist data
					SharedPreUtils.putLong(TransportEnvUtil.getContext(), "last_dtn_failed_timestamp", dtnFailTimestamp);
					SharedPreUtils.putInt(TransportEnvUtil.getContext(), "total_dtn_failed_count", dtnFailCount);
				}
			}
		}
	}
	/**
	 * Remaining budget of shadow approvals, refilled from DtnConfig2 policy.
	 */
	public static int shadowCount = 0;
	/**
	 * elapsedRealtime of the last refill; 0 means never refilled.
	 */
	public static long shadowCheckTime = 0;
	/**
	 * Returns true for at most the refilled number of qualifying GET requests, and refills only
	 * when the budget is used up and at least an hour has passed. Example: the policy returns 5,
	 * so the next five qualifying requests get true; the sixth finds 0 and is refused until an
	 * hour after the refill.
	 */
	public static boolean isShadowEnabled(HttpRequestTask request) {
		try {
			URL url = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrlObj() : request.getOriginUrlObj();
			// The host qualifies if it is a DTN host under either config.
			if (!ServiceLocator.DtnPolicy.isDtnHost(ServiceLocator.DtnConfig.getInstance(), url.getHost())
					&& !ServiceLocator.DtnPolicy.isDtnHost(ServiceLocator.DtnConfig2.getInstance(), url.getHost())) {
				return false;
			}
			if (!TextUtils.equals(request.getMethod(), "GET")) {
				return false;
			}
			if (TextUtils.equals(request.getTag("bizId"), "nebula_inapp")) {
				return false;
			}
			if (!NetworkUtils2.isNetworkAvailable(TransportEnvUtil.getContext())) {
				return false;
			}
			// The lock makes the refill and the check-then-decrement atomic across threads sharing
			// the budget.
			synchronized (DtnRouteUtils.class) {
				if (shadowCount <= 0) {
					// recheck shadow count
					long current = SystemClock.elapsedRealtime();
					// Refills on the first call or when more than 3,600,000 ms have passed since
					// the last refill.
					if (shadowCheckTime == 0 || (current - shadowCheckTime > 3600 * 1000)) {
						shadowCount = ServiceLocator.DtnPolicy.getShadowCount(ServiceLocator.DtnConfig2.getInstance());
						shadowCheckTime = current;
					}
				}
				if (shadowCount > 0) {
					shadowCount--;
					LogCatUtil.info("ResourceConfigUtil", "shadow enabled");
					return true;
				}
			}
		} catch (Throwable e) {
			LogCatUtil.error("ResourceConfigUtil", "isShadowEnabled error", e);
		}
		return false;
	}
	
	/**
	 * 0 means not fetched yet; isDtnFailureExceeded fills it from policy.
	 */
	public static int dtnFailLimit = 0;
	public static int dtnFailCount = 0;
	public static long dtnFailTimestamp = 0;
	/**
	 * Ensures persisted values are read at most once per process.
	 */
	public static boolean dtnFailLoaded = false;
	/**
	 * True while persisted counters are written for the current blocked period.
	 */
	public static boolean dtnFailBlocked = false;
	/**
	 * 加载DTN失败数据
	 */
	public static void loadDtnFailures() {
		// Non-positive persisted values leave the in-memory fields untouched. isDtnFailureExceeded
		// calls this while holding the class lock.
		if (!dtnFailLoaded) {
			dtnFailLoaded = true;
			// read persist data
			long timestamp = SharedPreUtils.getLong(TransportEnvUtil.getContext(), "last_dtn_failed_timestamp");
			if (timestamp > 0) {
				dtnFailTimestamp = timestamp;
			}
			int count = SharedPreUtils.getInt(TransportEnvUtil.getContext(), "total_dtn_failed_count");
			if (count > 0) {
				dtnFailCount = count;
			}
		}
	}
	/**
	 * Example with limit 3: count 3 and last failure one hour ago returns true; the first call
	 * three hours after the failure clears both memory and storage and returns false, even if the
	 * count had exceeded the limit.
	 */
	public static boolean isDtnFailureExceeded() {
		if (!ServiceLocator.DtnPolicy.isFailureCheckEnabled(ServiceLocator.DtnConfig.getInstance())) {
			return false;
		}
		synchronized (DtnRouteUtils.class) {
			// Re-checked under the lock; the first check only avoids taking the lock when the
			// feature is off.
			if (!ServiceLocator.DtnPolicy.isFailureCheckEnabled(ServiceLocator.DtnConfig.getInstance())) {
				return false;
			}
			loadDtnFailures();
			// A policy limit of 0 turns the check off; it stays 0, so the policy is asked again on
			// the next call.
			if (dtnFailLimit == 0) {
				dtnFailLimit = ServiceLocator.DtnPolicy.getFailureLimit(ServiceLocator.DtnConfig.getInstance());
				if (dtnFailLimit == 0) {
					return false;
				}
			}
			if (dtnFailTimestamp == 0) {
				return false;
			}
			// Window is three hours, 10,800,000 ms, measured from the most recent failure.
			if (System.currentTimeMillis() - dtnFailTimestamp >= 3 * 60 * 60 * 1000) {
				// reset flag
				dtnFailTimestamp = 0;
				dtnFailCount = 0;
				resetDtnFailures();
			} else {
				if (dtnFailCount >= dtnFailLimit) {
					LogCatUtil.warn("ResourceConfigUtil", "total dtn failed count:" + dtnFailCount + ", exceed the limit:" + dtnFailLimit + " within " + (3 * 60 * 60 * 1000));
					return true;
				} else {
					return false;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Same roles as the dtnFail fields, for the DtnConfig2 tracker.
	 */
	public static int newVersionFailLimit = 0;
	public static int newVersionFailCount = 0;
	public static long newVersionFailTime = 0;
	public static boolean newVersionFailLoaded = false;
	public static boolean newVersionFailBlocked = false;
	
	/**
	 * Mirrors isDtnFailureExceeded against DtnConfig2 and the new-version fields and keys.
	 */
	public static boolean isNewVersionFailureExceeded() {
		if (!ServiceLocator.DtnPolicy.isFailureCheckEnabled(ServiceLocator.DtnConfig2.getInstance())) {
			return false;
		}
		synchronized (DtnRouteUtils.class) {
			if (!ServiceLocator.DtnPolicy.isFailureCheckEnabled(ServiceLocator.DtnConfig2.getInstance())) {
				return false;
			}
			loadNewVersionFailures();
			if (newVersionFailLimit == 0) {
				newVersionFailLimit = ServiceLocator.DtnPolicy.getFailureLimit(ServiceLocator.DtnConfig2.getInstance());
				if (newVersionFailLimit == 0) {
					return false;
				}
			}
			if (newVersionFailTime == 0) {
				return false;
			}
			if (System.currentTimeMillis() - newVersionFailTime >= 3 * 60 * 60 * 1000) {
				// reset flag
				newVersionFailTime = 0;
				newVersionFailCount = 0;
				resetNewVersionFailures();
			} else {
				if (newVersionFailCount >= newVersionFailLimit) {
					LogCatUtil.warn("ResourceConfigUtil", "total dtn NewVersion failed count:" + newVersionFailCount + ", exceed the limit:" + newVersionFailLimit + " within " + (3 * 60 * 60 * 1000));
					return true;
				} else {
					return false;
				}
			}
		}
		
		return false;
	}
	/**
	 * Mirrors resetDtnFailures for the new-version keys; the caller zeroes the in-memory values.
	 */
	public static void 
	resetNewVersionFailures() {
		SharedPreUtils.removeKey(TransportEnvUtil.getContext(), "last_dtn_new_version_failed_timestamp");
		SharedPreUtils.removeKey(TransportEnvUtil.getContext(), "total_dtn_new_version_failed_count");
		newVersionFailBlocked = false;
	}
	/**
	 * 加载新版DTN失败数据
	 */
	public static void loadNewVersionFailures() {
		// Same once-per-process load as loadDtnFailures, from the new-version keys.
		if (!newVersionFailLoaded) {
			newVersionFailLoaded = true;
			// read persist data
			long timestamp = SharedPreUtils.getLong(TransportEnvUtil.getContext(), "last_dtn_new_version_failed_timestamp");
			if (timestamp > 0) {
				newVersionFailTime = timestamp;
			}
			int count = SharedPreUtils.getInt(TransportEnvUtil.getContext(), "total_dtn_new_version_failed_count");
			if (count > 0) {
				newVersionFailCount = count;
			}
		}
	}
	/**
	 * Same as recordDtnFailure, using DtnConfig2, newVersionFailLimit and the new-version keys.
	 */
	public static void recordNewVersionFailure() {
		if (!ServiceLocator.DtnPolicy.isFailureRecordEnabled(ServiceLocator.DtnConfig2.getInstance())) {
			return;
		}
		synchronized (DtnRouteUtils.class) {
			newVersionFailTime = System.currentTimeMillis();
			newVersionFailCount++;
			if (newVersionFailCount >= newVersionFailLimit) {
				if (!newVersionFailBlocked) {
					newVersionFailBlocked = true;
					// persist data
					SharedPreUtils.putLong(TransportEnvUtil.getContext(), "last_dtn_new_version_failed_timestamp", newVersionFailTime);
					SharedPreUtils.putInt(TransportEnvUtil.getContext(), "total_dtn_new_version_failed_count", newVersionFailCount);
				}
			}
		}
	}
	public static boolean isRetryTaskAllowed(RetryableHttpTask request) {
		// Looks up the origin host when set, passing the constant 2 to the host policy unchanged.
		URL url = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrlObj() : request.getOriginUrlObj();
		return RetryConfig.HostPolicy.isHostEnabled(url.getHost(), 2);
	}
	/**
	 * The first gate that decides wins, so reordering changes results: proxy and forbidden checks
	 * beat forced routing, and forced routing beats the blacklist and failure limits. Any
	 * Throwable yields false.
	 */
	public static boolean shouldUseDtn(ServiceLocator.DtnRequestContext context, HttpRequestTask request) {
		try {
			if (DtnEnvUtils.isDtnForbidden(TransportEnvUtil.getContext())) {
				return false;
			}
			
			// check whether has system / network proxy
			if (NetworkUtils2.hasProxy()) {
				LogCatUtil.info("ResourceConfigUtil", "url:" + request.getUrl() + ", have network proxy.");
				return false;
			}
			
			// A DtnConfig2 retry task on an allowed host is marked forced, so later calls for that
			// task return true at the next gate even before this one is reached.
			if ((context instanceof ServiceLocator.DtnConfig2) && (request instanceof RetryableHttpTask) &&
					isRetryTaskAllowed((RetryableHttpTask) request)) {
				((RetryableHttpTask) request).setDtnForced(true);
				return true;
			}
			
			if (request instanceof RetryableHttpTask && 
					((RetryableHttpTask) request).isDtnForced()) {
				return true;
			}
			
			// url blacklist check
			if (ServiceLocator.DtnPolicy.isInBlacklist(context, request.getUrlObj())) {
				LogCatUtil.info("ResourceConfigUtil", "url:" + request.getUrl() + ", in dtn blacklist");
				return false;
			}
			
			// On a DTN host, CLONE_TYPE ORIGIN forces false and CLONE forces true; other values or
			// hosts fall through.
			String cloneType = request.getTag("CLONE_TYPE");
			if (!TextUtils.isEmpty(cloneType)) {
				URL url = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrlObj() : request.getOriginUrlObj();
				
				if (TextUtils.equals(cloneType, "ORIGIN") &&
						ServiceLocator.DtnPolicy.isDtnHost(context, url.getHost())) {
					return false;
				}
				if (TextUtils.equals(cloneType, "CLONE") &&
						ServiceLocator.DtnPolicy.isDtnHost(context, url.getHost())) {
					return true;
				}
			}
			
			// Any context that is not DtnConfig is checked against the new-version tracker.
			if (context instanceof ServiceLocator.DtnConfig) {
				// old version policy
				if (isDtnFailureExceeded()) {
					return false;
				}
			} else {
				// new version policy
				if (isNewVersionFailureExceeded()) {
					return false;
				}
			}
			// check http_dtn match
			if (isDtnRequestMatched(context, request)) {
				return true;
			}
			// Third-party routing is considered only for DtnConfig2 when no rule matched.
			if (context instanceof ServiceLocator.DtnConfig2) {
				// dtn third party
				return isDtnThirdParty(context, request);
			}
		} catch (Throwable e) {
			LogCatUtil.error("ResourceConfigUtil", "isDtnEnabled error", e);
		}
		
		return false;
	}
	public static boolean isDtnAllowed(ServiceLocator.DtnRequestContext context, HttpRequestTask request) {
		// 统一停用判断，与请求无关
		if (!ServiceLocator.DtnPolicy.isDtnSwitchOn(context)) {
			return false;
		}
		
		return shouldUseDtn(context, request);
	}
	public static boolean isDtnThirdParty(ServiceLocator.DtnRequestContext context, HttpRequestTask request) {
		// 如果app id为空，从header中解析
		String appId = request.getTag("APP_ID");
		if (TextUtils.isEmpty(appId)) {
			ArrayList<Header> headers = request.getHeaders();
			if (headers == null) {
				return false;
			}
			for (Header header : headers) {
				if (TextUtils.equals("x-mass-tappid", header.getName())) {
					appId = header.getValue();
					
					// update request appId
					request.addTag("APP_ID", appId);
					break;
				}
			}
		}
		String appView = request.getTag("APP_VIEW_TRIGGER");
		String host = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrlObj().getHost() : request.getOriginUrlObj().getHost();
		boolean result = ServiceLocator.DtnPolicy.isThirdPartyEnabled(context, appId, host, appView);
		// The DTN_THIRD tag is set only on success.
		if (result) {
			// mark as dtn third party
			request.addTag("DTN_THIRD", "true");
		}
		return result;
	}
	public static String getDtnThirdPartyHost(ServiceLocator.DtnRequestContext context, HttpRequestTask request) {
		// Resolves the app id the same way as isDtnThirdParty; returns null when there is no tag
		// and headers are null.
		String appId = request.getTag("APP_ID");
		if (TextUtils.isEmpty(appId)) {
			ArrayList<Header> headers = request.getHeaders();
			if (headers == null) {
				return null;
			}
			for (Header header : headers) {
				if (TextUtils.equals("x-mass-tappid", header.getName())) {
					appId = header.getValue();
					
					// update request appId
					request.addTag("APP_ID", appId);
					break;
				}
			}
		}
		String appView = request.getTag("APP_VIEW_TRIGGER");
		String host = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrlObj().getHost() : request.getOriginUrlObj().getHost();
		return ServiceLocator.DtnPolicy.getThirdPartyDtnHost(context, appId, host, appView);
	}
	public static boolean isDtnRequestMatched(ServiceLocator.DtnRequestContext context, HttpRequestTask request) {
		try {
			URL url = request.getUrlObj();
			// Plain http URLs never match; other schemes go on to the checks below.
			if ("http".equalsIgnoreCase(url.getProtocol())) {
				return false;
			}
			
			// Upload requests are decided only by the bizCode header on the current host.
			if (request instanceof FileUpload.UploadRequest) {
				return ServiceLocator.DtnPolicy.isBizCodeEnabled(context, request.getUrlObj().getHost(), request.getHeaderValue("bizCode"));
			} else {
				String bizId = request.getTag("bizId");
				if (request instanceof HttpRequests.HttpRequest2) {
					if (ServiceLocator.DtnPolicy.isHttpRequestEnabled(context, url, bizId)) {
						return true;
					}
				}
				if (request instanceof ExtendedRequests.ReplaceSkipRequest) {
					if (ServiceLocator.DtnPolicy.isReplaceRequestEnabled(context, url, bizId)) {
						return true;
					}
				}
				String appId = request.getHeaderValue("AppId");
				// The fallback matches only the ccdn bizId with a non-empty AppId header.
				if (TextUtils.equals("ccdn", bizId) && !TextUtils.isEmpty(appId)) {
					return ServiceLocator.DtnPolicy.isAppIdEnabled(context, appId);
				}
			}
			
		} catch (Throwable e) {
			LogCatUtil.error("ResourceConfigUtil", "isDtnEnabled error", e);
		}
		return false;
	}
	
	public static void onDtnFailure(boolean isNewDtnPolicy, boolean isDegraded) {
		// Degraded failures are not counted; the flag picks which tracker is bumped.
		if (isDegraded) {
			return;
		}
		if (isNewDtnPolicy) {
			recordNewVersionFailure();
		} else {
			recordDtnFailure();
		}
	}
	/** 判断是否使用nw cache
	 * 业务策略：use-cache或者config修改
	 * */
	public static boolean canUseRalleRel(HttpRequests.HttpRequest2 request) {
		try {
			if (!FeatureSwitches.RalleRel.isEnabledForAll() && !HttpUtils.isHighAvaiOptSupported(request.getUrlObj())) {
				return false;
			}
			ServiceLocator.ConfigManager cm = ServiceLocator.ConfigManager.getInstance();
			if (!TextUtils.equals("T", cm.getStringValue(TransportConfigureItem.RALLEREL_SWITCH))) {
				LogCatUtil.debug("ResourceConfigUtil", "[useRalleRel] switch is off");
				return false;
			}
			// A ccdnForceQuery tag of "true" skips the conditional-header and cache-intent checks.
			if (!TextUtils.equals("true", request.getTag("ccdnForceQuery"))) {
				if (request.containsHeader("If-None-Match") || request.containsHeader("If-Modified-Since")) {
					LogCatUtil.debug("ResourceConfigUtil", "[useRalleRel] origin request has If-None-Match or If-Modified-Since header.");
					return false;
				}
				if (!request.isUseCache() && !Boolean.parseBoolean(request.getTag("use-cache"))) {
					LogCatUtil.debug("ResourceConfigUtil", "[useRalleRel] no need to use cache");
					return false;
				}
			}
			
			if (!TextUtils.equals("GET", request.getMethod())) {
				LogCatUtil.debug("ResourceConfigUtil", "[useRalleRel] not GET method");
				return false;
			}
			
			String url = TextUtils.isEmpty(request.getOriginUrl()) ? request.getUrl() : request.getOriginUrl();
			if (!RalleRel.RalleRelUtils.isGrayEnabled(request)) {
				LogCatUtil.debug("ResourceConfigUtil", "[useRalleRel] gray switch is off");
				return false;
			}
			if (RalleRel.RalleRelUtils.getService() == null) {
				LogCatUtil.warn("ResourceConfigUtil", "[useRalleRel] no RalleRelService instance");
				return false;
			}
			// On success it mutates the request, turning off its local cache and allowing cache
			// writes, so call it only when committing to this path.
			request.setLocalCacheEnabled(false);
			request.setDisableCacheWrite(false);
			LogCatUtil.info("ResourceConfigUtil", "[useRalleRel] OK");
			return true;
		} catch (Throwable e) {
			LogCatUtil.exception("ResourceConfigUtil", "[useRalleRel] exception", e);
		}
		return false;
	}
	
}
