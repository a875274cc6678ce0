/*
 * Puts a response cache in front of HttpClient's network fetch. fetchResponse first asks
 * getCachedResponse, which queries the store at most once per worker, using the GET request built
 * by getOrCreateRequest as the key. A VALID entry becomes a local 200 response, and a NOTFOUND
 * entry becomes a local 404 when the only-if-cached extra is set. An EXPIRED entry only adds
 * conditional headers before the network call. On the network path, a 200 body is copied into the
 * store through RalleRelInputStream as the caller reads it, and a 304 for an EXPIRED entry
 * refreshes the store and is answered from the cached body. The cacheEntry field carries the
 * lookup result between these steps, and getCacheMode closes its stream and records statistics.
 */
package app.rallerel;

import cachestore.NwCacheStore;
import cachestore.NwCacheStoreFactory;
import cachestore.NwCacheWriter;

import RpcResults.Response2;
import RpcResults.SchemeSupport;

import worker.HttpClient;
import worker.HttpResponse2;
import worker.ResponseCallback;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.nwcache.NwCacheEntry;
import com.alipay.mobile.common.netsdkextdependapi.nwcache.NwCacheException;
import com.alipay.mobile.common.transport.http.HeaderCarrier;
import com.alipay.mobile.common.transport.http.HttpException;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpRequestTask;
import com.alipay.mobile.common.transport.utils.LogExtUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

public class RalleRelWorker extends HttpClient {
    /**
     * Used both as the key of the task extra read in serveFromCache and as the strategy name added
     * to cacheStrategies.
     */
    public static final String ONLY_IF_CACHED = "only-if-cached";

    /**
     * set once the cache has been queried, so it is queried only once
     */
    public boolean cacheBypassed = false;
    /**
     * Holds the result of the single lookup in getCachedResponse, and is null when nothing was
     * found, the entry was unusable or the lookup threw. Its state steers wrapResponseStream,
     * handleResponse, both callbacks and getCacheMode.
     */
    public NwCacheEntry cacheEntry;
    /**
     * Obtained from NwCacheStoreFactory when the worker is constructed; lookup, put and update all
     * go through this store.
     */
    public NwCacheStore cacheStore = NwCacheStoreFactory.create();
    /**
     * Memoized by getOrCreateRequest, so lookup, put and update all receive the same request
     * object as the cache key.
     */
    public HttpRequest cachedRequest;
    /**
     * request extras map
     */
    public Map<String, String> requestExtras = new HashMap<>();

    /**
     * cache strategies
     */
    public List<String> cacheStrategies = new ArrayList<>();

    public RalleRelWorker(HttpManager httpManager, HttpRequestTask originTask) {
        super(httpManager, originTask);
    }

    /**
     * Closes the cached body stream but keeps cacheEntry set, so getCacheMode can still read its
     * state afterwards; a failure to close is only logged.
     */
    private void closeCacheStream() {
        if (cacheEntry != null) {
            try {
                LogCatUtil.debug("RalleRelWorker", "close cache InputStream");
                InputStream inputStream = cacheEntry.getContentInputStream();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable t) {
                LogCatUtil.warn("RalleRelWorker", "cache input stream close failed, errMsg:" + t.toString());
            }
        }
    }

    /**
     * Prepares the worker as a network request would before a locally built response is handed on:
     * it sets the origin request in the context, the https scheme, the utf-8 element charset and
     * the task's headers. It then copies the cached response headers into the header carrier and
     * records the given status code.
     */
    public final void finishCachedResponse(HttpResponse response, int statusCode) {
        //set origin request
        httpContext.setAttribute("originRequest", this.task);
        //configure https scheme
        SchemeSupport.configure(true, "https", logContext);
        //set element charset
        getHttpRequest().getParams().setParameter("http.protocol.element-charset", "utf-8");
        //apply headers
        applyHeaders();
        //move all cache response headers
        getHeaderCarrier().updateFrom(response);
        //log statCode
        com.alipay.mobile.common.transport.utils.LogExtUtils.recordWithTag(logContext.getTag(), "HRC", String.valueOf(statusCode));
    }

    @Override
    public ResponseCallback wrapResponseStream(InputStream stream, org.apache.http.HttpResponse networkResponse) {
        org.apache.http.StatusLine statusLine = networkResponse.getStatusLine();
        // Only 200 bodies are stored; any other status, such as 304 or 500, passes through without
        // a cache writer.
        if (statusLine.getStatusCode() != 200) {
            //if server return status code is not 200, no need to cache the stream
            return super.wrapResponseStream(stream, networkResponse);
        }

        //no need to cache response stream, because it is already cached
        if (cacheEntry != null && cacheEntry.getState() == NwCacheEntry.RalleRelState.VALID) {
            return super.wrapResponseStream(stream, networkResponse);
        }

        // Reached for a 200 when there is no entry, or an entry that is EXPIRED, NOTFOUND or
        // INCONSISTENT_SIZE, so the fresh body is written under the same request key the lookup
        // used.
        HttpRequest request = getOrCreateRequest();
        //generate cache writer
        NwCacheWriter cacheWriter = null;
        try {
            // If put throws, cacheWriter stays null and RalleRelInputStream passes the body
            // through without writing; the response itself is not affected.
            cacheWriter = cacheStore.put(request, networkResponse);
        } catch (NwCacheException cacheException) {
            LogCatUtil.warn("RalleRelWorker", "put cache by stream error:" + cacheException.getMessage(), cacheException);
            LogExtUtils.record(logContext.tag, "ccdncode", String.valueOf(cacheException.getErrCode()));
        }

        //return wrapped stream
        return new RalleRelInputStream(stream, logContext, manager, this, cacheWriter);
    }

    /**
     * Intercepts only a 304 that answers the conditional headers added for an EXPIRED entry; every
     * other status takes the normal path, including a 304 when the entry is missing or in another
     * state.
     */
    @Override
    public Response2 handleResponse(HttpRequestTask originRequest, HttpResponse networkResponse, int httpStatusCode, String httpStatusLine) throws IOException {
        if (httpStatusCode == 304 && cacheEntry != null && cacheEntry.getState() == NwCacheEntry.RalleRelState.EXPIRED) {
            HeaderCarrier headerCarrier = null;
            headerCarrier = updateCacheWith304(networkResponse, httpStatusCode, httpStatusLine, headerCarrier);
            // The carrier comes from buildResponse; only an HttpResponse2 is recorded, and any
            // other type is just logged.
            if (headerCarrier instanceof HttpResponse2) {
                recordResponse((HttpResponse2) headerCarrier);
            } else {
                LogCatUtil.warn("RalleRelWorker", "[handleResponse] Unknown response class = " + headerCarrier.getClass().getName());
            }
            return headerCarrier;
        }
        return super.handleResponse(originRequest, networkResponse, httpStatusCode, httpStatusLine);
    }

    /**
     * Turns a 304 into a full response. The store is first refreshed with the 304's headers, then
     * the body and headers come from the entry held in cacheEntry, so the caller sees status 200
     * with reason OK rather than 304.
     */
    @Override
    public HeaderCarrier updateCacheWith304(HttpResponse networkResponse, int httpStatusCode, String httpStatusLine, HeaderCarrier headerCarrier) throws IOException {
        //update cache
        HttpRequest request = getOrCreateRequest();
        try {
            // A failed update is logged and recorded, but the response is still built from the
            // entry already held.
            cacheStore.update(request, networkResponse);
        } catch (NwCacheException cacheException) {
            LogCatUtil.error("RalleRelWorker", "[processCode304] update cache failed, errCode: " + cacheException.getErrCode() + ", errMsg: " + cacheException.getMessage());
            LogExtUtils.record(logContext.tag, "ccdncode", String.valueOf(cacheException.getErrCode()));
        }

        //get latest cached entry
        NwCacheEntry _cacheEntry = cacheEntry;
        //build response from cache entry
        HttpResponse cachedResponse = RalleRelWorker.buildCachedResponse(_cacheEntry);
        StatusLine statusLine = cachedResponse.getStatusLine();
        InputStream in = cachedResponse.getEntity().getContent();
        // The cached body goes through the plain stream wrapper, not RalleRelInputStream, so it is
        // not written back to the store.
        ResponseCallback responseStream = super.wrapResponseStream(in, cachedResponse);

        // buildCachedResponse always sets 200 OK, so that is the status and reason passed on here.
        headerCarrier = buildResponse(cachedResponse, statusLine.getStatusCode(), statusLine.getReasonPhrase(), responseStream);

        return headerCarrier;
    }

    /**
     * Cache first: a non-null result from getCachedResponse skips the network entirely. Every
     * other case returns null, including EXPIRED entries, which then go out with conditional
     * headers.
     */
    @Override
    public HttpResponse fetchResponse() {
        HttpResponse cachedResponse = getCachedResponse();
        if (cachedResponse != null) {
            return cachedResponse;
        }
        return super.fetchResponse();
    }

    private HttpResponse getCachedResponse() {
        if (isBypassed()) {
            return null;
        }

        // Marked before the lookup, so even a failed or throwing lookup is not repeated if
        // fetchResponse runs again on this worker.
        markBypass();

        HttpResponse cachedResponse = null;
        // The finally block records the elapsed lookup time on every exit, including the early
        // return for an unusable entry.
        long start = SystemClock.elapsedRealtime();
        LogExtUtils.record(logContext.tag, "ccdnquery", "T");
        try {
            // construct NwCacheEntry by original request
            HttpRequest request = getOrCreateRequest();
            // requestExtras is passed to the lookup here and read later in getCacheMode for its
            // via and type keys.
            cacheEntry = cacheStore.lookup(request, requestExtras);
            if (cacheEntry != null) {
                LogCatUtil.debug("RalleRelWorker", "cache state:" + cacheEntry.getState());

                // Only the hit, inconsistent-size and miss states are tagged here; EXPIRED is
                // tagged in getCacheMode according to the network status.
                switch (cacheEntry.getState()) {
                    case VALID:
                        LogExtUtils.record(logContext.tag, "cachestate", "hit");
                        break;
                    case INCONSISTENT_SIZE:
                        LogExtUtils.record(logContext.tag, "cachestate", "ics");
                        break;
                    case NOTFOUND:
                        LogExtUtils.record(logContext.tag, "cachestate", "miss");
                        break;
                }

                // An unusable entry is dropped: its stream is closed and cacheEntry is cleared, so
                // later steps treat the request as having no cache at all.
                if (!isEntryUsable(cacheEntry)) {
                    try {
                        cacheEntry.getContentInputStream().close();
                    } catch (Throwable throwable) {
                        LogCatUtil.error("RalleRelWorker", "getContentInputStream failed: " + throwable.toString());
                    } finally {
                        // Cleared in finally so the entry is discarded even when closing its
                        // stream throws.
                        cacheEntry = null;
                    }

                    return null;
                }

                //get cached response from cache entry
                cachedResponse = serveFromCache(cacheEntry);
            } else {
                LogCatUtil.warn("RalleRelWorker", "cacheEntry is null");
            }

        } catch (NwCacheException cacheException) {
            LogCatUtil.error("RalleRelWorker", "get cache entry failed, errCode: " + cacheException.getErrCode() + ", errMsg: " + cacheException.getMessage());
            LogExtUtils.record(logContext.tag, "ccdncode", String.valueOf(cacheException.getErrCode()));
            // A failure here falls back to the network. A throwing lookup leaves cacheEntry null,
            // while a failure inside serveFromCache leaves the looked-up entry in place.
            cachedResponse = null;
        } catch (Throwable throwable) {
            LogCatUtil.error("RalleRelWorker", "getCacheResponse error: " + throwable.toString());
            cachedResponse = null;
        } finally {
            //record cost
            LogExtUtils.record(logContext.tag, "ccdnqtime", String.valueOf(SystemClock.elapsedRealtime() - start));
        }

        return cachedResponse;
    }

    /**
     * check cache entry valid
     *
     * @param cacheEntry current cache entry
     * @return entry is usable ?
     */
    public static boolean isEntryUsable(NwCacheEntry cacheEntry) {
        NwCacheEntry.RalleRelState state = cacheEntry.getState();
        // Any other state, such as NOTFOUND or INCONSISTENT_SIZE, passes as usable and is left to
        // serveFromCache.
        if (state != NwCacheEntry.RalleRelState.VALID && state != NwCacheEntry.RalleRelState.EXPIRED) {
            return true;
        }
        //check headers
        Collection<Header> headers = cacheEntry.getHeaders();
        if (headers == null || headers.isEmpty()) {
            LogCatUtil.error("RalleRelWorker", "[checkCache] no headers");
            return false;
        }

        //check content length
        int contentLength = cacheEntry.getContentLength();
        // A VALID or EXPIRED entry needs at least one header and a positive length; for example, a
        // VALID entry with length 0 returns false, and the request goes to the network.
        if (contentLength <= 0) {
            LogCatUtil.error("RalleRelWorker", "[checkCache] invalid content length:" + contentLength);
            return false;
        }

        return true;
    }

    /**
     * process cache state
     *
     * @param cacheEntry current cache entry
     */
    public final HttpResponse serveFromCache(NwCacheEntry cacheEntry) {
        HttpResponse cachedResponse = null;
        // Returns a response only for VALID, and for NOTFOUND when only-if-cached is set. EXPIRED,
        // INCONSISTENT_SIZE and NOTFOUND without the flag return null, so the network is used.
        switch (cacheEntry.getState()) {
            case VALID:
                //use it directly
                cachedResponse = RalleRelWorker.buildCachedResponse(cacheEntry);
                finishCachedResponse(cachedResponse, 200);

                return cachedResponse;
            case NOTFOUND:
                //get only-if-cached configuration
                String onlyIfCachedStr = getHeaderCarrier().getExtra(ONLY_IF_CACHED);
                LogCatUtil.info("RalleRelWorker", "[processCache] only-if-cached: " + onlyIfCachedStr);
                // Boolean.parseBoolean accepts only "true" in any letter case; a missing extra
                // gives null and therefore false.
                if (Boolean.parseBoolean(onlyIfCachedStr)) {
                    cacheStrategies.add(ONLY_IF_CACHED);
                    //return 404
                    cachedResponse = RalleRelWorker.buildNotFoundResponse(cacheEntry);
                    finishCachedResponse(cachedResponse, 404);

                    return cachedResponse;
                }
                break;
            case EXPIRED:
                //add if-modified-since & if-none-match headers
                addConditionalHeaders(cacheEntry);
                break;
        }

        return cachedResponse;
    }

    /**
     * Same shape as buildCachedResponse, but with status 404 and the fixed body text "not found"
     * in place of the cached content.
     */
    public static HttpResponse buildNotFoundResponse(NwCacheEntry cacheEntry) {
        //build response
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "NOT_FOUND");
        //copy previous response headers
        Collection<Header> headers = cacheEntry.getHeaders();

        for (Header header : headers) {
            response.addHeader(header.getName(), header.getValue());
        }

        ByteArrayEntity entity = new ByteArrayEntity("not found".getBytes());
        response.setEntity(entity);

        return response;
    }

    /**
     * The entity streams the cached body and declares getContentLength as its length, which
     * isEntryUsable requires to be positive for VALID and EXPIRED entries.
     */
    public static HttpResponse buildCachedResponse(NwCacheEntry cacheEntry) {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        //copy previous response headers
        Collection<Header> headers = cacheEntry.getHeaders();

        for (Header header : headers) {
            response.addHeader(header.getName(), header.getValue());
        }

        //create message body entity
        InputStreamEntity entity = new InputStreamEntity(cacheEntry.getContentInputStream(), cacheEntry.getContentLength());
        response.setEntity(entity);

        return response;
    }

    /**
     * add if-modify-since & if-none-match headers for conditional request
     *
     * @param cacheEntry current cache entry
     */
    public final void addConditionalHeaders(NwCacheEntry cacheEntry) {

        // Works on the live outgoing request, not the cache-key request from getOrCreateRequest.
        HttpUriRequest request = getHttpRequest();

        // If the caller already set either validator, the request is left as it is and no cached
        // validator is added.
        if (request.containsHeader("If-None-Match")) {
            return;
        }

        if (request.containsHeader("If-Modified-Since")) {
            return;
        }

        String etag = cacheEntry.getEtag();
        String lastModified = cacheEntry.getLastModified();

        // Both validators are added when both exist. With neither, the request goes out
        // unconditional, and a 200 reply is stored through wrapResponseStream.
        if (!TextUtils.isEmpty(etag)) {
            request.addHeader("If-None-Match", etag);
        } else {
            LogCatUtil.info("RalleRelWorker", "no etag in cache entry");
        }

        if (!TextUtils.isEmpty(lastModified)) {
            request.addHeader("If-Modified-Since", lastModified);
        } else {
            LogCatUtil.info("RalleRelWorker", "no lastModified in cache entry");
        }
    }

    /**
     * Builds the cache-key request on the first call; later calls return the same instance, so its
     * headers and bizId are added only once.
     */
    public final HttpRequest getOrCreateRequest() {
        if (this.cachedRequest != null) {
            return this.cachedRequest;
        }

        // getRequestUrl is used when it is non-empty, with getUrl as the fallback.
        if (!TextUtils.isEmpty(task.getRequestUrl())) {
            cachedRequest = new HttpGet(task.getRequestUrl());
        } else {
            cachedRequest = new HttpGet(task.getUrl());
        }

        ArrayList<Header> headers = this.task.getExtraHeaders();

        if (headers != null && !headers.isEmpty()) {
            for (Header header : headers) {
                // Null headers, and headers with an empty name or value, are skipped rather than
                // copied.
                if (header == null || TextUtils.isEmpty(header.getName()) || TextUtils.isEmpty(header.getValue())) {
                    continue;
                }

                this.cachedRequest.addHeader(header.getName(), header.getValue());
            }
        }

        //add bizId for cache join
        this.cachedRequest.addHeader("bizId", task.getExtra("bizId"));
        return this.cachedRequest;
    }

    @Override
    public void onHttpError(HttpException originException) {

        // When a VALID entry exists, the caller was answered from the cache, so a network error is
        // not passed on.
        if (cacheEntry != null && cacheEntry.getState() == NwCacheEntry.RalleRelState.VALID) {
            //no need to notify error, because we use cache data
            return;
        }
        super.onHttpError(originException);
    }

    @Override
    public void onResponseReceived(HttpResponse httpResponse) {
        // Same rule as onHttpError: with a VALID entry, the response notification is dropped.
        if (cacheEntry != null && cacheEntry.getState() == NwCacheEntry.RalleRelState.VALID) {
            //no need to notify response, because we use cache data
            return;
        }
        super.onResponseReceived(httpResponse);
    }

    /**
     * Runs the cache-specific logging, then returns the parent's cache mode unchanged on every
     * path.
     */
    @Override
    public String getCacheMode() {

        //close cache input stream
        closeCacheStream();

        //record cache recv info
        if (cacheEntry != null) {
            switch (cacheEntry.getState()) {
                case VALID:
                    // A VALID hit with via "2" that cost under 20 ms is marked to be ignored by
                    // monitoring and returns early, so the type and strategy records below are
                    // skipped.
                    if (TextUtils.equals("2", requestExtras.get("via")) && costMillis < 20) {
                        com.alipay.mobile.common.transport.utils.LogExtUtils.record(logContext.tag, "IGN_MONITOR_LOG", "T");
                        return super.getCacheMode();
                    }
                    break;
                case EXPIRED:
                    // EXPIRED entries are tagged by the network status: e200 for a fresh body and
                    // e304 for a revalidated one; any other code records nothing.
                    if (networkResponse.getStatusLine().getStatusCode() == 200) {
                        LogExtUtils.record(logContext.tag, "cachestate", "e200");
                    }
                    if (networkResponse.getStatusLine().getStatusCode() == 304) {
                        LogExtUtils.record(logContext.tag, "cachestate", "e304");
                    }
            }
        }

        //dtn request type
        String dtnTypeStr = requestExtras.get("type");
        if (!TextUtils.isEmpty(dtnTypeStr)) {
            int dtnType = 0;
            try {
                // A non-numeric type leaves dtnType at 0, which matches no case and records
                // nothing.
                dtnType = Integer.parseInt(dtnTypeStr);
            } catch (Throwable throwable) {

            }

            // Types 2 and 3 record http, and types 1 and 4 record sub.
            switch (dtnType) {
                case 2:
                case 3:
                    LogExtUtils.record(logContext.tag, "crestype", "http");
                    break;
                case 1:
                case 4:
                    LogExtUtils.record(logContext.tag, "crestype", "sub");
                    break;
            }
        }

        //join cache strategies
        String cacheStrategy = "";
        // Puts a pipe only between entries; for example, [only-if-cached] gives "only-if-cached",
        // and two entries a and b give "a|b".
        for (String strategy : cacheStrategies) {
            if (!TextUtils.isEmpty(cacheStrategy)) {
                cacheStrategy += "|";
            }

            cacheStrategy += strategy;
        }

        // An empty strategy list records nothing.
        if (!TextUtils.isEmpty(cacheStrategy)) {
            LogExtUtils.record(logContext.tag, "CACHE_STRATEGY", cacheStrategy);
        }

        return super.getCacheMode();
    }

    /**
     * Set once and never reset, so each worker queries the cache at most once.
     */
    private void markBypass() {
        cacheBypassed = true;
    }

    private boolean isBypassed() {
        return cacheBypassed;
    }
}
