/*
 * Runs HTTP requests on the calling thread through one shared executor and one shared manager,
 * each created lazily. execute checks the request, fills in missing headers, asks the manager for
 * a worker and returns that worker's call result. The manager builds one HTTP client on first use
 * and wraps each request in a new ApHttpTask.
 */
package app.http2;

import RpcResults.Response2;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.AAbaA_2;
import com.alipay.mobile.common.transport.http.HttpException;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.ArrayList;

import lombok.SneakyThrows;

/**
 * Executes HTTP requests synchronously.
 */
public class HttpExecutor {

    //单例对象
    public static HttpExecutor instance;

    //网络管理类
    public ApHttpManager manager;

    /**
     * Manager that supplies its own single client and ApHttpTask workers; the executor keeps one
     * instance in manager.
     */
    public class ApHttpManager extends HttpManager{
        public ApHttpManager(Context baseContext) {
            super(baseContext);
        }

        /**
         * Stays null until AaaBBbb first runs, then every call returns this one client.
         */
        public com.alipay.mobile.common.transport.http.BaAAbbBbaB_2 httpClient = null;

        @Override
        public com.alipay.mobile.common.transport.http.BaAAbbBbaB_2 AaaBBbb() {
            if (null != httpClient){
                return httpClient;
            }
            synchronized (this) {
                if (null != httpClient) {
                    return httpClient;
                }
                httpClient = com.alipay.mobile.common.transport.http.BaAAbbBbaB_2.BbBaBBAAbb("APHttpClient/1.0");
                return httpClient;
            }
        }

        @Override
        public AAbaA_2 AbbaabbBbA(aAabAb_2 task){
            return new ApHttpTask(this,task);
        }

        @Override
        public void abaA() {
            // Shuts down the shared client's connection manager, creating the client first through
            // AaaBBbb if none exists yet.
            AaaBBbb().getConnectionManager().shutdown();
        }
    }

    /**
     * 获取单例对象
     */
    public static HttpExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HttpExecutor.class) {
            if (instance != null) {
                return instance;
            }
            return instance = new HttpExecutor();
        }
    }

    /**
     * 获取网络管理对象
     */
    public final ApHttpManager getManager() {
        if (manager != null) {
            return manager;
        }
        synchronized (this) {
            if (manager != null) {
                return manager;
            }
            // The manager is built on the Context returned by aaBaaAb_2.AABa().
            return manager = new ApHttpManager(aaBaaAb_2.AABa());
        }
    }

    /**
     * perform a http request
     */
    @SneakyThrows
    public Response2 execute(APHttpUrlRequest request) {
        // A null request fails with code 0 and a null or empty URL with code 10, both before any
        // network work.
        if (request == null) {
            throw new HttpException(0, "request is null");
        }
        if (TextUtils.isEmpty(request.getUrl())) {
            throw new HttpException(10, "request#url is null");
        }
        // A null header list becomes an empty ArrayList, so the worker never receives null
        // headers.
        if(null == request.getHeaders()){
            request.setHeaders(new ArrayList<>());
        }
        // The URL is logged at verbose level only when abABBabAB_2.BaBbAAAb returns true for the
        // app context.
        if(abABBabAB_2.BaBbAAAb(aaBaaAb_2.AABa())){
            LogCatUtil.verbose("APHttpClient", "execute url=["+request.getUrl()+"]");
        }
        AAbaA_2 worker = getManager().AbbaabbBbA(request);
        try {
            return worker.call();
        } catch (HttpException e) {
            throw e;
        } catch (Throwable t) {
            throw new HttpException(0, t.toString(), t);
        }
    }
}
