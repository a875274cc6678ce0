/*
 * Holds the settings for one API call, gathered through the nested Builder and copied onto the
 * request when build runs. build picks a mode number from whether interceptors or a listener were
 * given. The constructor then reads each builder field through the static getters and pulls the
 * access token and device id from the builder's RequestOptions2. It also writes the response cache
 * back into those options before handing them to a new CacheStrategy. A RequestQueue is made only
 * when a listener or interceptor exists: execute and finish pass this request to that queue, while
 * applyCacheStrategy and resolveCache pass it to the strategy, and the OkHttp Request and client
 * are filled in later through setters.
 */
package app.http;

import api.ApiInterceptor;
import api.ApiListener;

import callback.BaseCallback;
import callback.DataStore;

import cache.ResponseCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiRequest {

    // 回调监听器
    public ApiListener listener;

    // 请求拦截器列表
    public List<ApiInterceptor> interceptors = new ArrayList<>();

    // 响应缓存对象
    public ResponseCache cache;

    // 数据存储
    public DataStore store;

    // 协议配置
    public BaseCallback protocolConfig;

    // OkHttpClient构建器
    public OkHttpClient.Builder clientBuilder;

    // OkHttp客户端实例
    public OkHttpClient client;

    // 请求队列，仅在有监听器或拦截器时创建
    public RequestQueue queue;

    // 缓存策略
    public CacheStrategy cacheStrategy;

    // 网络请求对象
    public Request request;

    // 重试次数
    public int retryCount;

    // 设备标识
    public String deviceId;

    // 访问令牌
    public String accessToken;

    // 由Builder决定：
    // 1 - 无拦截器且无监听器
    // 2 - 有拦截器
    // 3 - 无拦截器但有监听器
    public int cacheMode;

    /**
     * Requires setOptions to have been called on the builder, because the options object is
     * dereferenced for the token and device id; a builder without options fails here with a
     * NullPointerException.
     */
    public ApiRequest(Builder builder) {
        this.cache = Builder.getCache(builder);
        this.listener = Builder.getListener(builder);
        // The interceptors are copied into a new list, so interceptors added to the builder after
        // build do not reach this request.
        this.interceptors = new ArrayList<>(Builder.getInterceptors(builder));
        this.clientBuilder = Builder.getClientBuilder(builder);
        this.retryCount = Builder.getRetryCount(builder);
        this.protocolConfig = Builder.getProtocolConfig(builder);
        this.store = Builder.getStore(builder);
        this.cacheMode = Builder.getCacheMode(builder);
        this.accessToken = Builder.getOptions(builder).getAccessToken();
        this.deviceId = Builder.getOptions(builder).getDeviceId();
        // The options object is mutated here, so the options handed to CacheStrategy already carry
        // this request's cache, and a later request built from the same options replaces it.
        Builder.getOptions(builder).setCache(cache);
        this.cacheStrategy = new CacheStrategy(Builder.getOptions(builder));
        // The queue stays null when the builder had neither a listener nor an interceptor, which
        // is exactly the case where build chose mode 1.
        if (listener != null || !interceptors.isEmpty()) {
            queue = new RequestQueue(Builder.getOptions(builder));
        }
    }

    /**
     * 创建一个新的构建器
     *
     * @return 用于构建ApiRequest的Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    /**
     * 获取请求的 accessToken
     *
     * @return 返回accessToken字符串
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 获取request请求对象
     *
     * @return 返回okhttp3的Request对象
     */
    public Request getRequest() {
        return request;
    }

    /**
     * 获取构建时传入的OkHttpClient.Builder
     *
     * @return OkHttpClient的Builder实例
     */
    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    /**
     * 获取设备标识
     *
     * @return 返回设备标识字符串
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 将当前请求交给请求队列执行
     */
    public void execute() {
        // Uses the queue directly, so it needs a request built with a listener or at least one
        // interceptor; otherwise queue is null.
        queue.execute(this);
    }

    /**
     * 获取拦截器列表
     *
     * @return 返回拦截器列表
     */
    public List<ApiInterceptor> getInterceptors() {
        // Returns the live list, not a copy, so adding to it changes the interceptors this request
        // holds.
        return interceptors;
    }

    /**
     * 设置OkHttpClient客户端
     *
     * @param client 待设置的OkHttpClient实例
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * 获取客户端OkHttpClient实例
     *
     * @return 返回OkHttpClient对象
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 获取当前的协议配置。
     *
     * @return 返回当前的协议配置 BaseCallback
     */
    public BaseCallback getProtocolConfig() {
        return protocolConfig;
    }

    /**
     * 将缓存策略应用于当前请求。
     */
    public void applyCacheStrategy() {
        cacheStrategy.apply(this);
    }

    /**
     * 获取当前请求的缓存对象
     *
     * @return ResponseCache 未设置时为null
     */
    public ResponseCache getCache() {
        return cache;
    }

    /**
     * 通知请求队列当前请求已完成。
     */
    public void finish() {
        // Same precondition as execute: the queue only exists when a listener or interceptor was
        // given.
        queue.finish(this);
    }

    /**
     * 获取重试次数
     *
     * @return 返回重试次数的整数值
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 通过缓存策略获取当前请求对应的缓存对象。
     */
    public ResponseCache resolveCache() {
        return cacheStrategy.resolveCache(this);
    }

    /**
     * 获取请求队列
     *
     * @return 返回RequestQueue实例，既无监听器也无拦截器时为null
     */
    public RequestQueue getQueue() {
        return queue;
    }

    /**
     * 获取数据存储实例
     *
     * @return 返回DataStore对象
     */
    public DataStore getStore() {
        return store;
    }

    /**
     * 获取ApiListener的实例
     *
     * @return ApiListener实例
     */
    public ApiListener getListener() {
        return listener;
    }

    /**
     * 设置请求对象
     *
     * @param request 一个HTTP请求对象
     */
    public void setRequest(Request request) {
        this.request = request;
    }

    /*** 构建器 */
    public static final class Builder {
        public ResponseCache cache;
        public ApiListener listener;
        /**
         * Duplicates are kept; adding the same interceptor twice stores it twice.
         */
        public List<ApiInterceptor> interceptors = new ArrayList<>();
        public OkHttpClient.Builder clientBuilder;
        public DataStore store;
        public BaseCallback protocolConfig;
        /**
         * Must be set before build, since the ApiRequest constructor reads the token and device id
         * from it and stores the cache into it.
         */
        public RequestOptions2 options;
        public int retryCount;
        public int cacheMode;

        /*** 设置协议配置 */
        public Builder setProtocolConfig(BaseCallback config) {
            this.protocolConfig = config;
            return this;
        }

        /*** 设置最大重试次数 */
        public Builder setRetryCount(int count) {
            // Stored as given with no range check, so zero or a negative count passes through
            // unchanged.
            this.retryCount = count;
            return this;
        }

        public Builder setOptions(RequestOptions2 options) {
            this.options = options;
            return this;
        }

        /**
         * The cache given here is written into the options during construction, replacing any
         * cache the options already held.
         */
        public Builder setCache(ResponseCache cache) {
            this.cache = cache;
            return this;
        }

        /*** 添加拦截器 */
        public Builder addInterceptor(ApiInterceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        /*** 添加多个拦截器 */
        public Builder addInterceptors(List<ApiInterceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        /*** 设置客户端构建器 */
        public Builder setClientBuilder(OkHttpClient.Builder builder) {
            this.clientBuilder = builder;
            return this;
        }

        /*** 设置数据存储 */
        public Builder setStore(DataStore store) {
            this.store = store;
            return this;
        }

        /*** 设置监听器 */
        public Builder setListener(ApiListener observer) {
            this.listener = observer;
            return this;
        }

        /*** 根据拦截器和监听器确定模式并构建请求 */
        public ApiRequest build() {
            // Interceptors are checked before the listener, so one interceptor plus a listener
            // gives 2, a listener alone gives 3, and neither gives 1.
            if (!interceptors.isEmpty()) {
                cacheMode = 2;
            } else if (listener != null) {
                cacheMode = 3;
            } else {
                cacheMode = 1;
            }
            return new ApiRequest(this);
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static ResponseCache getCache(Builder builder) {
            return builder.cache;
        }

        public static ApiListener getListener(Builder builder) {
            return builder.listener;
        }

        /**
         * Returns a raw List. The constructor copies it into a typed field without a compile-time
         * check, so only ApiInterceptor items may be put into Builder.interceptors.
         */
        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static OkHttpClient.Builder getClientBuilder(Builder builder) {
            return builder.clientBuilder;
        }

        public static DataStore getStore(Builder builder) {
            return builder.store;
        }

        public static BaseCallback getProtocolConfig(Builder builder) {
            return builder.protocolConfig;
        }

        public static int getCacheMode(Builder builder) {
            return builder.cacheMode;
        }

        public static RequestOptions2 getOptions(Builder builder) {
            return builder.options;
        }
    }
}
