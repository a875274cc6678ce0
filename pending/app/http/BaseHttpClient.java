/*
 * Builds the OkHttp client for a set of RequestOptions2 and supplies interceptors for response
 * cache headers, cache-mode handling, retry against an alternate host and gzip request bodies. The
 * constructor copies settings from the options, then buildClient adds the header interceptor, the
 * optional gzip interceptor, any shared cookie jar and the platform trust setup to the options'
 * client builder. The shared ResponseCache's from-cache flag is set true at construction, cleared
 * whenever a response passes the header interceptor, and set true again on cache reads in the
 * strategy interceptor. The static redirected flag is shared by all instances: once any call has
 * been rewritten to the alternate host, every later pass through retryInterceptor goes there
 * directly.
 */
package app.http;

import org.jetbrains.annotations.NotNull;

import cache.ResponseCache;

import android.util.Log;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 基础HTTP客户端类
 * 提供网络请求的基础功能，包括缓存管理、请求重试、备用主机改写等
 * 支持GZIP压缩、HTTPS配置
 */
public abstract class BaseHttpClient {
    /**
     * 是否已切换到备用主机的静态标志
     * 为true时后续请求都直接改写到备用主机
     */
    public static boolean redirected;
    /** HTTP客户端实例 */
    public OkHttpClient httpClient;
    /** 请求配置选项 */
    public RequestOptions2 config;
    /** 日志标签 */
    public String logTag;
    /** 日志ID */
    public String logId;
    /** 请求失败后改写到备用主机的最大次数 */
    public int maxRetries = 1;
    /** 已改写次数 */
    public int retryAttempt = 0;
    /** 调试模式开关 */
    public boolean debug;
    /** 应用ID */
    public String appId;
    /** 缓存对象 */
    public ResponseCache cache;
    /** 缓存模式:1-仅网络,2-仅缓存,3-有网络时网络优先、失败读缓存,4-有网络时正常请求，否则读缓存 */
    public int cacheMode;
    /** 缓存最大年龄 */
    public int maxAge;

    // 缓存处理拦截器：为响应添加缓存控制头
    public final Interceptor cacheHeaderInterceptor = new Interceptor() {
        // Installed as a network interceptor in buildClient, so it sees responses fetched from the
        // network, not cache hits; header() replaces any Cache-Control the server sent, so
        // OkHttp's cache keeps the response for maxAge seconds.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            if (cache != null) {
                cache.setFromCache(false); // 标记响应来自网络
            }
            // A zero maxAge, as from options with timeout 0, is replaced once and stays in the
            // field: 60*60*24*365 = 31,536,000 seconds.
            if (maxAge == 0) {
                maxAge = 60 * 60 * 24 * 365; // 默认缓存一年
            }
            return originalResponse.newBuilder()
                    .header("Cache-Control", "max-age=" + maxAge)
                    .build();
        }
    };
    // 缓存策略拦截器：根据不同缓存模式处理请求
    public Interceptor cacheStrategyInterceptor = new Interceptor() {
        // One counter is shared by every call through this interceptor and is reset when a call
        // succeeds or gives up. After 4 failed attempts the failure is thrown instead of retried.
        public int attempts = 0;

        /**
         * 带重试功能的请求处理
         * @param chain 拦截器链
         * @param newRequest 新请求
         * @param cacheControl 失败后重试时使用的缓存控制
         * @param preferCache 重试后是否标记为来自缓存
         * @return 响应对象
         */
        public final Response proceedWithRetry(Chain chain, Request newRequest, CacheControl cacheControl, boolean preferCache) throws IOException {
            // Each nested retry raises the same counter; for a call that keeps failing, attempts
            // goes 1, 2, 3, 4 and at 4 it is reset and the failure thrown, giving one try with the
            // caller's request and three with the fallback cache control.
            attempts++;
            try {
                Response response = chain.proceed(newRequest);
                attempts = 0;
                if (attempts >= 4) {
                    return response;
                }
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                if (attempts >= 4) {
                    attempts = 0;
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
                // The retry reuses the request but swaps in the fallback cache control,
                // FORCE_CACHE in mode 3, so retries read the local cache instead of the network.
                newRequest = newRequest.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
                Response response = proceedWithRetry(chain, newRequest, cacheControl, preferCache);
                // Every recursion level that gets a response sets the flag, and the cache is
                // dereferenced without a null check, so this path needs a cache in the options.
                if (preferCache) {
                    BaseHttpClient.this.cache.setFromCache(true);
                }
                return response;
            }
        }

        // Chooses cache control from cacheMode, which the constructor copied from the options'
        // maxRetries value. Modes 2 to 4 touch the cache object directly on their cache paths, so
        // they need a non-null cache; values outside 1 to 4 pass the request through untouched.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response;
            Request request = chain.request();

            switch (cacheMode) {
                case 1: // 强制网络请求
                    response = chain.proceed(request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build());
                    break;
                // FORCE_CACHE never goes to the network; with nothing cached, OkHttp answers with
                // a 504 response rather than throwing.
                case 2: // 强制缓存请求
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                    // The flag is set before the call, so it is true whether or not the cache
                    // actually held a response.
                    BaseHttpClient.this.cache.setFromCache(true);
                    response = chain.proceed(request);
                    break;
                case 3: // 有网络时网络优先，失败读缓存；无网络时读缓存
                    // Network state is asked of the options' cache builder on each request, so a
                    // change in connectivity takes effect on the next call.
                    if (config.getCacheBuilder().isNetworkAvailable()) {
                        request = request.newBuilder()
                                .cacheControl(CacheControl.FORCE_NETWORK)
                                .build();
                        // Network first, then up to three FORCE_CACHE retries on exceptions;
                        // passing true marks the response as cached when a retry supplied it.
                        response = proceedWithRetry(chain, request, CacheControl.FORCE_CACHE, true);
                    } else {
                        BaseHttpClient.this.cache.setFromCache(true);
                        response = chain.proceed(request.newBuilder()
                                .cacheControl(CacheControl.FORCE_CACHE)
                                .build());
                    }
                    break;
                case 4: // 有网络时正常请求，无网络时读缓存
                    if (config.getCacheBuilder().isNetworkAvailable()) {
                        // The request's own cache control is left in place when online, so
                        // OkHttp's normal cache rules apply.
                        response = chain.proceed(request);
                    } else {
                        BaseHttpClient.this.cache.setFromCache(true);
                        response = chain.proceed(request.newBuilder()
                                .cacheControl(CacheControl.FORCE_CACHE)
                                .build());
                    }
                    break;
                default:
                    response = chain.proceed(request);
                    break;
            }
            return response;
        }
    };
    // 主机名验证器：使用系统默认校验
    public final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        // Delegates to the platform's default verifier for every host, so it accepts exactly what
        // HttpsURLConnection would.
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    };
    // 请求失败时改写到备用主机
    public final Interceptor retryInterceptor = new Interceptor() {

        // Decision order: URLs containing one fixed host string are first sent unchanged; if
        // redirected is already set, the call is rewritten to the alternate host; otherwise the
        // original host is tried, and only an unsuccessful response or an exception leads to a
        // rewrite.
        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            Response olderResponse = null;
            Request request = chain.request();
            // For a matching URL an exception is only printed, and control falls through to the
            // branches below, so that URL can still be rewritten.
            if (request != null && request.url().toString().contains("pv.sohu.com")) {
                try {
                    return chain.proceed(request);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (redirected) {
                try {
                    Request.Builder newBuilder = request.newBuilder();
                    return proxyRewrite(BaseHttpClient.this, chain, request, newBuilder);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                try {
                    olderResponse = chain.proceed(request);
                    // retryAttempt is per instance and never reset: with maxRetries 1, the first
                    // non-2xx response raises it to 1 and is rewritten, and later non-2xx
                    // responses are returned as they are. rewriteHost also sets the static
                    // redirected flag, so later calls normally take the branch above anyway.
                    if (olderResponse.isSuccessful() || retryAttempt >= maxRetries) {
                        return olderResponse;
                    } else {
                        retryAttempt++;
                        Request.Builder newBuilder = request.newBuilder();
                        // The unsuccessful response is closed before the rewrite so its connection
                        // and body are released.
                        olderResponse.close();
                        return proxyRewrite(BaseHttpClient.this, chain, request, newBuilder);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    try {
                        Request.Builder newBuilder = request.newBuilder();
                        if (olderResponse != null) {
                            olderResponse.close();
                        }
                        // The exception path rewrites without checking or raising retryAttempt, so
                        // every network failure here gets an alternate-host try.
                        return proxyRewrite(BaseHttpClient.this, chain, request, newBuilder);
                    } catch (Exception exceptionchain) {
                        exceptionchain.printStackTrace();
                    }
                }
            }
            if (olderResponse != null) {
                olderResponse.close();
            }
            // Reached only after a rewrite threw; the original request is sent once more and any
            // exception from it propagates to the caller.
            return chain.proceed(request);
        }
    };

    /** 构造函数 */
    public BaseHttpClient() {
    }

    /**
     * 构造函数，初始化HTTP客户端
     * @param config 请求配置选项
     */
    public BaseHttpClient(RequestOptions2 config) {
        // Timeout becomes maxAge in seconds, maxRetries becomes cacheMode, and the user agent and
        // app key form the log tag; this class's own maxRetries keeps its default of 1.
        this.config = config;
        this.cache = config.getCache();
        // The flag starts true and is cleared by cacheHeaderInterceptor when a network response
        // arrives.
        if (cache != null) {
            cache.setFromCache(true);
        }
        this.maxAge = config.getTimeout();
        this.cacheMode = config.getMaxRetries();
        this.logTag = config.getUserAgent();
        this.logId = config.getAppKey();
        this.debug = config.isDebug();
        this.appId = config.getAppId();
        // The options' cache builder must be non-null here; when it already holds a client, that
        // client's cookie jar is reused so both clients share cookies.
        OkHttpClient httpClient = config.getCacheBuilder().getClient();
        if (config.isCacheEnabled()) {
            // The first client built with caching on is stored back into the cache builder, so
            // later clients built from the same options reuse its cookie jar.
            if (httpClient == null) {
                this.httpClient = buildClient(config, null);
                config.getCacheBuilder().setClient(this.httpClient);
            } else {
                // 复用已有客户端的Cookie管理
                this.httpClient = buildClient(config, httpClient.cookieJar());
            }
        } else {
            this.httpClient = buildClient(config, null);
        }
    }

    /**
     * 输出日志信息
     * @param message 日志消息
     */
    public void log(String message) {
        // The tag joins user agent and app key, e.g. user agent "demo" and app key "k1" log under
        // "demo[k1]".
        if (debug) {
            Log.d(logTag + "[" + logId + "]", message);
        }
    }

    /**
     * 构建OkHttp客户端
     * @param config 请求配置选项
     * @param cookieJar Cookie管理器
     * @return OkHttp客户端实例
     */
    public final OkHttpClient buildClient(RequestOptions2 config, CookieJar cookieJar) {
        // The options' own builder is modified and built, not a copy, so the interceptors and
        // settings added here stay on it.
        OkHttpClient.Builder clientBuilder = config.getClientBuilder();
        clientBuilder.protocols(Arrays.asList(Protocol.SPDY_3, Protocol.HTTP_1_1));
        clientBuilder.addNetworkInterceptor(cacheHeaderInterceptor);
        // The gzip interceptor is tied to the proxyEnabled flag; with it false, request bodies go
        // out uncompressed.
        if (config.isProxyEnabled()) {
            clientBuilder.addInterceptor(new GzipRequestInterceptor());
        }
        // With null the builder keeps whatever cookie jar it already had.
        if (cookieJar != null) {
            clientBuilder.cookieJar(cookieJar);
        }
        configureSsl(clientBuilder);
        return clientBuilder.build();
    }

    /**
     * 配置HTTPS：主机名验证与系统默认证书校验
     * @param clientBuilder OkHttp客户端构建器
     */
    public final void configureSsl(OkHttpClient.Builder clientBuilder) {
        clientBuilder.hostnameVerifier(hostnameVerifier);
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it; a failing cast or index lands in the
            // catch like any other setup error.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            log("Https认证异常: " + e.getMessage());
        }
    }

    /**
     * 将请求改写到备用主机
     * @param client 客户端实例
     * @param chain 拦截器链
     * @param request 原始请求
     * @param newBuilder 新请求构建器
     * @return 响应对象
     * @throws Exception 异常信息
     */
    public static Response proxyRewrite(BaseHttpClient client, Interceptor.Chain chain, Request request,
            Request.Builder newBuilder) throws Exception {
        return client.rewriteHost(chain, request, newBuilder);
    }

    public static int getRetryAttempt(BaseHttpClient client) {
        return client.retryAttempt;
    }

    /**
     * Post-increment: returns the value before raising it, e.g. 0 is returned and the field
     * becomes 1.
     */
    public static int incrementRetryAttempt(BaseHttpClient client) {
        return client.retryAttempt++;
    }

    /**
     * 重写主机地址
     * @param chain 拦截器链
     * @param request 原始请求
     * @param newBuilder 新请求构建器
     * @return 响应对象
     * @throws Exception 异常信息
     */
    public final Response rewriteHost(@NotNull Interceptor.Chain chain, Request request, Request.Builder newBuilder) throws Exception {
        // Set before the call, so even if this proceed throws, every later request through
        // retryInterceptor goes straight to the alternate host.
        redirected = true;
        String newHost = "https://api.example";
        HttpUrl to = HttpUrl.get(newHost);
        // Only scheme, host and port are replaced; a request for /v1/items?page=2 keeps that path
        // and query on the new host.
        HttpUrl newUrl = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(newBuilder.url(newUrl).build());
    }

    /**
     * GZIP请求拦截器
     * 用于对请求体进行GZIP压缩
     */
    public final class GzipRequestInterceptor implements Interceptor {
        public GzipRequestInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Bodies that already declare an encoding are left alone so they are not compressed
            // twice, and bodiless requests such as GET pass through.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        /**
         * 压缩请求体
         * @param body 原始请求体
         * @return GZIP压缩后的请求体
         */
        public final RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // Closing the gzip sink writes the gzip trailer; without it the compressed
                    // body would be incomplete.
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    gzipSink.close();
                }

                @Override
                public long contentLength() {
                    // The compressed size is unknown until written, so -1 makes OkHttp stream the
                    // body with chunked transfer encoding.
                    return -1;
                }

                @Override
                public MediaType contentType() {
                    // The original media type is kept; only the Content-Encoding header signals
                    // compression.
                    return body.contentType();
                }
            };
        }
    }
}
