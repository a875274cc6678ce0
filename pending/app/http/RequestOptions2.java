/*
 * Plain holder of settings shared by ApiRequest and BaseHttpClient; its accessors store and return
 * values with no checks, and the only default set here is proxyEnabled being false. ApiRequest
 * reads the token and device id and writes its cache here. BaseHttpClient reads the cache, the
 * client and cache builders, the debug and proxy flags, and several values it reinterprets, noted
 * below.
 */
package app.http;

import cache.RequestBuilder2;
import cache.ResponseCache;

import interceptor.CacheFilter;
import interceptor.NetworkInterceptor;

import java.util.List;

import okhttp3.OkHttpClient;

public class RequestOptions2 {
    /**
     * buildClient modifies and builds this builder directly, so it must be set before a
     * BaseHttpClient is created.
     */
    public OkHttpClient.Builder clientBuilder;

    public String appId;

    public String appKey;

    // 令牌信息
    public String accessToken;

    /** 拦截器 */
    public List< NetworkInterceptor> interceptors;

    /** 过滤器 */
    public List<CacheFilter> filters;

    /** 是否启用缓存 */
    public boolean cacheEnabled;

    /**
     * BaseHttpClient dereferences this without a null check for its stored client and for network
     * availability, so it must be set.
     */
    public RequestBuilder2 cacheBuilder;

    /**
     * Replaced by each ApiRequest constructed from these options.
     */
    public ResponseCache cache;

    /**
     * BaseHttpClient uses this as the Cache-Control max-age in seconds, with 0 turned into one
     * year.
     */
    public int timeout;

    /**
     * BaseHttpClient reads this value as its cache mode, 1 to 4.
     */
    public int maxRetries;

    /** 是否启用调试模式 */
    public boolean debug;

    public String deviceId;

    public String locale;

    /**
     * Combined with appKey as the debug log tag in BaseHttpClient.
     */
    public String userAgent;

    /**
     * When true, BaseHttpClient adds the interceptor that gzips request bodies.
     */
    public boolean proxyEnabled = false;


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setFilters(List<CacheFilter> filters) {
        this.filters = filters;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setInterceptors(List<NetworkInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public List<CacheFilter> getFilters() {
        return filters;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCache(ResponseCache cache) {
        this.cache = cache;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setClientBuilder(OkHttpClient.Builder okHttpBuilder) {
        this.clientBuilder = okHttpBuilder;
    }

    public String getAppId() {
        return appId;
    }

    public ResponseCache getCache() {
        return cache;
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public List<NetworkInterceptor> getInterceptors() {
        return interceptors;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isDebug() {
        return debug;
    }

    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    public RequestBuilder2 getCacheBuilder() {
        return cacheBuilder;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setCacheBuilder(RequestBuilder2 cacheBuilder) {
        this.cacheBuilder = cacheBuilder;
    }
}
