/*
 * Sends a request through the DTN client from ZHttpClientFactory when the task and switches allow
 * it, and otherwise runs the base worker's normal execution. execute repeats tryDtnRequest a
 * number of times that depends on past failures for the same URL, which it counts in retryCounts.
 * tryDtnRequest chooses between the version-2 and older DTN configs, calls the client, and in a
 * finally block hands the outcome to recordDtnResult. recordDtnResult may start a route fallback
 * and sets useDtn and dtnFallback. Those flags and the data-container items written along the way
 * are later copied into response headers, exception ext info and the error summary.
 */
package com.alipay.mobile.common.transport.http;

import android.text.TextUtils;
import android.util.Base64;

import http.shadow.ZHttpClientFactory;
import com.alipay.mobile.common.transport.http.zhttpclient.IZHttpClient;
import com.alipay.mobile.common.transport.monitor.NetworkServiceTracer;
import com.alipay.mobile.common.transport.utils.DtnRouteUtils;
import com.alipay.mobile.common.transport.utils.HttpErrorCodeUtils;
import com.alipay.mobile.common.transport.utils.HttpUtils;
import com.alipay.mobile.common.transport.utils.LogExtUtils;
import com.alipay.mobile.common.transport.utils.NetworkUtils2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import config.DtnConfig;
import app.config4.DtnConfig2;
import app.config4.DtnStrategy;
import app.config4.MiscStrategy;
import core.TransportRequest;
import core.TransportSwitch;
import errors.DtnErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.protocol.HttpContext;

public class DtnHttpWorker extends HttpWorkerBase {

    /**
     * Set to true by recordDtnResult once the DTN client has produced a response or an
     * HttpException, even if a fallback followed. Read when tagging responses and exceptions and
     * when building the error summary.
     */
    public boolean useDtn = false;
    /**
     * Set after any DtnRouteUtils.fallback call from this worker, so buildErrorSummary does not
     * start a second fallback for the same request.
     */
    public boolean dtnFallback = false;
    /**
     * Keyed by request URL; the value counts DTN rounds that failed for that URL. The first
     * failure stores 1, and later failures increment only while the count is below 2, so values
     * stay between 0 and 2 and execute makes 1 to 3 attempts. A success resets an existing entry
     * to 0.
     */
    public volatile HashMap<String, Integer> retryCounts = new HashMap<>();

    public DtnHttpWorker(HttpManager httpManager, HttpRequestTask task){
        super(httpManager, task);
        // Copies the 60-second window into the transport context. canRetryByRunTime calls
        // getRetryWindowMillis directly rather than reading this copy.
        transportContext.retryWindowMillis = getRetryWindowMillis();
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) throws Exception {
        // The DTN path needs all four conditions. requestTask must be a RetryableHttpTask here,
        // since the cast throws otherwise.
        boolean dtnBlocked = TransportSwitch.isDtnBlocked(getOperationType());
        if (((RetryableHttpTask) requestTask).isDtnTask() && !dtnBlocked
                && DtnRouteUtils.isDtnAllowed((RetryableHttpTask) requestTask) && ZHttpClientFactory.getClient() != null) {
            final String requestCacheKey = requestTask.getUrl();
            Integer pageRetryCount = retryCounts.get(requestCacheKey);
            // Example: no entry gives 1 attempt, an entry of 1 gives 2 attempts, and an entry of 2
            // gives 3 attempts.
            int attempts = pageRetryCount != null ? pageRetryCount.intValue() + 1 : 1;

            HttpResponse dtnHttpResponse = null;
            // tryDtnRequest returns null when the strategy declines or when an HttpException was
            // handled as a downgrade. A rethrown exception (canceled or aborted task) leaves
            // execute at once and skips super.execute.
            for (int i = 0; i < attempts; i++) {
                dtnHttpResponse = tryDtnRequest();
                if (dtnHttpResponse != null) {
                    break;
                }
            }

            if (dtnHttpResponse != null) {
                // Only URLs that already have an entry are reset, so URLs that never failed get no
                // entry.
                if (retryCounts.get(requestCacheKey) != null) {
                    retryCounts.put(requestCacheKey, 0);
                }
                return dtnHttpResponse;
            } else {
                // A null result from the strategy declining counts as a failure just like a client
                // error, so it also raises the count.
                if (retryCounts.get(requestCacheKey) == null) {
                    retryCounts.put(requestCacheKey, 1);
                } else {
                    if (retryCounts.get(requestCacheKey) != null) {
                        // The read, check and increment run under the class lock, so two workers
                        // that fail together cannot both add to the same entry past the cap of 2.
                        synchronized (DtnHttpWorker.class) {
                            pageRetryCount = retryCounts.get(requestCacheKey);
                            if (pageRetryCount != null && pageRetryCount < 2) {
                                retryCounts.put(requestCacheKey, pageRetryCount.intValue() + 1);
                            }
                        }
                    }
                }
                // Marks that this request fell back from DTN to the base worker's execution below.
                transportContext.getDataContainer().putDataItem("GM_DOWN_GRADE", "T");
            }
        }
        // Reached when the DTN path is skipped, and also after every DTN attempt returned null.
        return super.execute(httpHost, httpRequest, httpContext);
    }

    /**
     * Record the result of a DTN request.
     */
    public final void recordDtnResult(HttpResponse httpResponse, HttpException httpException) {
        // DTN_VER is tagged only on the version-2 path of tryDtnRequest, so this flag tells the
        // fallback and tracer which config generation was used.
        boolean hasDtnVer = true;
        recordProtocol(httpResponse);
        if (TextUtils.isEmpty(getRequestTask().getTag("DTN_VER"))) {
            hasDtnVer = false;
        }
        // When both arguments are null, for example if the client returned null or threw something
        // other than HttpException, nothing is recorded and useDtn stays unchanged.
        if (httpResponse != null || httpException != null) {
            if (httpResponse != null) {
                StatusLine statusLine = httpResponse.getStatusLine();
                // Without a status line no fallback decision is made, but the response is still
                // traced below.
                if (statusLine == null) {
                    // do nothing
                } else {
                    int statusCode = statusLine.getStatusCode();
                    // The check uses short-circuit OR. Because of the isDtnAvailable() term, any
                    // status suppresses fallback for an aborted task, and 200, 206 and 304
                    // suppress it for every task.
                    if (statusCode == 200 || statusCode == 206 || statusCode == 304 || isDtnAvailable()) {
                        // do nothing
                    } else {
                        // fallback on unexpected http status code
                        DtnRouteUtils.fallback(hasDtnVer, TextUtils.equals("true", requestTask.getTag("DTN_THIRD")));
                        dtnFallback = true;
                    }
                }
            }
            if (httpException != null) {
                // Fallback on an exception is skipped for any cloned request (any CLONE_TYPE tag),
                // when the network type is 0, for code 13 within 30 seconds of the start time, or
                // for an aborted task.
                String cloneType = getRequestTask().getTag("CLONE_TYPE");
                long time = System.currentTimeMillis();
                // Example: code 13 at 20000 ms after start is skipped, while the same code at
                // 31000 ms falls back if no other condition holds.
                if (!TextUtils.isEmpty(cloneType) ||
                        NetworkUtils2.getNetworkType(appContext) == 0 ||
                        (httpException.getCode() == 13 && time - getStartTime() <= 30 * 1000L) ||
                        isDtnAvailable()) {
                    // do nothing
                } else {
                    // fallback on exception
                    NetworkServiceTracer.getInstance().recordDtnError(httpException.getCode(), httpException.getMsg(), httpException.getExtMap(), hasDtnVer);
                    DtnRouteUtils.fallback(hasDtnVer, TextUtils.equals("true", requestTask.getTag("DTN_THIRD")));
                    dtnFallback = true;
                }
            }
            // The response is traced whatever its status code, including responses that just
            // caused a fallback.
            if (httpResponse != null) {
                NetworkServiceTracer.getInstance().recordDtnResponse(hasDtnVer);
            }
            useDtn = true;
            LogExtUtils.putData(transportContext.getDataContainer(), "DTN", "T");
        }
    }

    /**
     * Handle DTN exceptions.
     */
    public final void handleDtnException(HttpException e) throws HttpException {
        // A canceled or aborted task rethrows, and the exception then leaves tryDtnRequest after
        // its finally has recorded the result. In every other case the exception is swallowed and
        // tryDtnRequest returns null.
        if (requestTask.isCanceled()) {
            throw e; // user canceled.
        }

        if (requestTask instanceof RetryableHttpTask) {
            RetryableHttpTask retryTask = ((RetryableHttpTask)requestTask);
            if (retryTask.isAborted()) {
                throw e; // task aborted, no retry.
            }
        }

        // Reached only for tasks that are neither canceled nor aborted.
        recordDtnDowngrade(e);
    }

    public final void recordDtnDowngrade(HttpException httpException) {
        LogExtUtils.putData(transportContext.getDataContainer(), "DTN_DOWN", "T");
        // DTN_DOWN_REASON is copied only when the exception carries a non-empty value for it.
        Map<String, String> extMap = httpException.getExtMap();
        if (extMap != null) {
            if (extMap.containsKey("DTN_DOWN_REASON")) {
                String dtnDownReason = extMap.get("DTN_DOWN_REASON");
                if (!TextUtils.isEmpty(dtnDownReason)) {
                    LogExtUtils.putData(transportContext.getDataContainer(), "DTN_DOWN_REASON", dtnDownReason);
                }
            }
        }

        // Clears timing, routing and protocol items left by the DTN attempt, so these keys do not
        // carry its values into the data of the following attempt.
        LogExtUtils.removeData(transportContext.getDataContainer(), "DNS_TIME");
        LogExtUtils.removeData(transportContext.getDataContainer(), "TCP_TIME");
        LogExtUtils.removeData(transportContext.getDataContainer(), "SSL_TIME");
        LogExtUtils.removeData(transportContext.getDataContainer(), "DT");
        LogExtUtils.removeData(transportContext.getDataContainer(), "NETTUNNEL");
        LogExtUtils.removeData(transportContext.getDataContainer(), "PROTOCOL");
        LogExtUtils.removeData(transportContext.getDataContainer(), "TARGET_HOST");
        // The previous error code is read before U_ERR_CODE is removed below, so it survives as
        // PRE_U_ERR_CODE; swapping the order would lose it.
        String preErrCode = transportContext.getDataContainer().getDataItem("U_ERR_CODE");
        if (!TextUtils.isEmpty(preErrCode)) {
            LogExtUtils.putData(transportContext.getDataContainer(), "PRE_U_ERR_CODE", preErrCode);
        }
        LogExtUtils.removeData(transportContext.getDataContainer(), "U_ERR_CODE");
        LogExtUtils.removeData(transportContext.getDataContainer(), "U_ERR_INFO");
    }

    private boolean isDtnAvailable() {
        // Tasks that are not RetryableHttpTask always yield false.
        if (requestTask instanceof RetryableHttpTask) {
            RetryableHttpTask retryTask = ((RetryableHttpTask)requestTask);
            // An aborted task counts as available. Every check that uses this
            // method therefore skips fallback for it.
            if (retryTask.isAborted()) {
                return true;
            }
        }
        return false;
    }

    public final HttpResponse tryDtnRequest() throws Exception {
        // On the version-2 path DtnConfig2 decides and the task is tagged DTN_VER. On the older
        // path, an excluded gray group ends the attempt first and then DtnConfig decides.
        if (DtnRouteUtils.isDtnVer2Enabled(DtnConfig2.getInstance(), requestTask)) {
            // The gray group is recorded before the strategy decision, so DTN_GROUP can be set
            // even when this method returns null.
            if ((!TextUtils.equals(DtnStrategy.getEnvName(DtnConfig2.getInstance()), "0"))
                    && (!TextUtils.isEmpty(DtnStrategy.getGrayGroup(DtnConfig2.getInstance())))) {
                transportContext.getDataContainer().putDataItem("DTN_GROUP", DtnStrategy.getGrayGroup(DtnConfig2.getInstance()));
            }
            if (!DtnStrategy.shouldUseDtnForRequest(DtnConfig2.getInstance(), requestTask)) {
                return null;
            }

            // Read later as hasDtnVer by recordDtnResult and buildErrorSummary.
            requestTask.addTag("DTN_VER", "2.0");
        } else {
            String groupId = DtnRouteUtils.getExcludedGrayGroup(DtnConfig2.getInstance(), requestTask);
            if (!TextUtils.isEmpty(groupId)) {
                transportContext.getDataContainer().putDataItem("DTN_GROUP", groupId);
                // Returning null here makes execute count this attempt as failed and fall through
                // to the base worker.
                return null;
            }
            if ((!TextUtils.equals(DtnStrategy.getEnvName(DtnConfig.getInstance()), "0"))
                    && (!TextUtils.isEmpty(DtnStrategy.getGrayGroup(DtnConfig.getInstance())))) {
                transportContext.getDataContainer().putDataItem("DTN_GROUP", DtnStrategy.getGrayGroup(DtnConfig.getInstance()));
            }
            if (!DtnStrategy.isDtnEnabled(DtnConfig.getInstance())) {
                return null;
            }
        }
        HttpResponse dtnHttpResponse = null;
        HttpException dtnHttpException = null;
        // The client is fetched again; if it is null now, the attempt is logged and returns null
        // without recording a result.
        final IZHttpClient zHttpClient = ZHttpClientFactory.getClient();
        if (zHttpClient != null) {
            try {
                HttpResponse response = zHttpClient.execute(requestTask, transportContext);
                // The local is assigned before returning so the finally block sees the response.
                // The client may itself return null, and that counts as a failed attempt.
                dtnHttpResponse = response;
                return response;
            } catch (HttpException e) {
                dtnHttpException = e;
                // Either rethrows (canceled or aborted) or records a downgrade and falls through
                // to return null. Exceptions other than HttpException propagate with both locals
                // still null.
                handleDtnException(e);
            } finally {
                // Runs on success, after a swallowed exception and before a rethrow, so the result
                // is recorded in all three cases.
                recordDtnResult(dtnHttpResponse, dtnHttpException);
            }
        } else {
            LogCatUtil.error("ResourceHttpWorker", "zHttpClient object is null.");
        }
        return null;
    }

    @Override
    public void prepareRequest() {
        // Copies the raw URL, the tappid header, selected headers of lastResponse and the clone
        // type into the monitor log before the request goes out.
        if(!TextUtils.isEmpty(requestTask.getRawUrl())){
            // record raw url
            LogExtUtils.putLogItem(getTransportContext().logItems, "RAW_URL", requestTask.getRawUrl());
        }

        recordTappidFromHeaders();
        logResponseHeaders();

        // restore ext info related to clone type
        restoreCloneType();
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();
        // Applies only when pooling has not already been turned off. A host that does not support
        // the high-availability option gets the no-pooled flag, and nothing here clears it again.
        if (!requestTask.isNoPooledConnection()) {
            if (TransportSwitch.isEvtaRiaOptEnabled()) {
                boolean bPooledConnection = HttpUtils.isHighAvaiOptSupported(requestTask.getRequestHost());
                if (!bPooledConnection) {
                    requestTask.setNoPooledConnection(true); // not using pooled, set clear flag
                }
            }
        }
    }

    /**
     *  增加DTN下本次请求的协议。
     *
     *  @param response http response
     */
    public void recordProtocol(HttpResponse response) {
        if (response == null)
            return;

        // Any tunnel other than the two named ones, including a missing NETTUNNEL item, is
        // recorded as http/1.1.
        String netType = transportContext.getDataContainer().getDataItem("NETTUNNEL");
        String strProtocol;
        if (TextUtils.equals(netType, "ULib_quic")) {
            strProtocol = "h3";
        } else if (TextUtils.equals(netType, "ULib_h2")) {
            strProtocol = "h2";
        } else {
            strProtocol = "http/1.1";
        }
        transportContext.getDataContainer().putDataItem("PROTOCOL", strProtocol);
    }

    @Override
    public HttpResponse doExecuteWithDtn() throws Exception {
        HttpResponse resp = null;
        try {
            // If super throws, resp stays null, the finally still runs, and
            // addDtnGrayInfo2HttpResponse returns early, so headers are only added to successful
            // responses.
            resp = super.doExecuteWithDtn();
            return resp;
        } finally {
            // Add DTN headers.
            addDtnHeaders(resp);
        }
    }

    /**
     * A null response is accepted, because addDtnGrayInfo2HttpResponse returns on null.
     */
    public final void addDtnHeaders(HttpResponse httpResponse) {
        //httpResponse是否能为null呢
        addDtnGrayInfo2HttpResponse(httpResponse);
    }

    /**
     * Add DTN gray info to http response.
     */
    public void addDtnGrayInfo2HttpResponse(HttpResponse httpResponse){
        if(httpResponse==null)
            return;
        try{
            String grayGroup = transportContext.getDataContainer().getDataItem("DTN_GROUP");
            if(!TextUtils.isEmpty(grayGroup)){
                // The gray-group and use-dtn headers are added without checking for existing ones,
                // while the headers below are skipped if the response already has them.
                httpResponse.addHeader("x-mass-gray-group", grayGroup);
            }
            if(useDtn){
                httpResponse.addHeader("x-mass-use-dtn", "T");
            }
            String provider = transportContext.getDataContainer().getDataItem("NETTUNNEL");
            if( !httpResponse.containsHeader("x-mass-provider") && !TextUtils.isEmpty(provider)){
                httpResponse.addHeader("x-mass-provider", provider);
            }
            String reuseLink = transportContext.getDataContainer().getDataItem("DT");
            // The value is inverted: "F" when a DT item is present and "T" when it is empty or
            // missing.
            if( !httpResponse.containsHeader("x-mass-reuselink") ){
                httpResponse.addHeader("x-mass-reuselink", !TextUtils.isEmpty(reuseLink) ? "F" : "T");
            }
            String quicSupport = transportContext.getDataContainer().getDataItem("INF_DTN_QUIC");
            if( !httpResponse.containsHeader("x-mass-quic-support") && !TextUtils.isEmpty(quicSupport)){
                httpResponse.addHeader("x-mass-quic-support", quicSupport);
            }
            String dtnVer = transportContext.getDataContainer().getDataItem("DTN_VER");
            if( !httpResponse.containsHeader("x-mass-dtn-ver") && !TextUtils.isEmpty(dtnVer)){
                httpResponse.addHeader("x-mass-dtn-ver", dtnVer);
            }
        } catch(Throwable e){
            LogCatUtil.printError("ResourceHttpWorker", "addDtnGrayInfo2HttpResponse exception", e);
        }
    }

    public void addDtnGrayHeaders() {
        // Does nothing unless outgoingRequest implements HeaderCarrier.
        TransportRequest response = outgoingRequest;
        if (response == null || !(response instanceof HeaderCarrier)) {
            return;
        }
        HeaderCarrier carrier = (HeaderCarrier)response;
        // Always set. It is "F" if recordDtnResult has not yet set useDtn.
        carrier.setHeader("x-mass-use-dtn", useDtn ? "T" : "F");
        String grayGroup = transportContext.getDataContainer().getDataItem("DTN_GROUP");
        if(!TextUtils.isEmpty(grayGroup)){
            carrier.setHeader("x-mass-gray-group", grayGroup);
        }
    }

    public void applyMonitorHeaders() {
        TransportRequest response = outgoingRequest;
        if (response instanceof HeaderCarrier) {
            HeaderCarrier carrier = (HeaderCarrier)response;
            // Copies each data item whose key is listed by LogExtUtils.getHeaderKeys onto the
            // outgoing request, and skips empty values.
            for (String key : LogExtUtils.getHeaderKeys()) {
                String value = transportContext.getDataContainer().getDataItem(key);
                if (!TextUtils.isEmpty(value)) {
                    carrier.setHeader(key, value);
                }
            }
        }
    }

    // Put request infos into the monitor log.
    public void putRequestInfosToMonitor(){
        HttpRequestTask dtnHttpRequest = getRequestTask();
        if(dtnHttpRequest == null){
            return;
        }
        try {
            // Each tag is added only when non-empty, and any failure is logged without stopping
            // the error summary.
            String appId = dtnHttpRequest.getTag("APP_ID");
            if(!TextUtils.isEmpty(appId)){
                LogExtUtils.addData(transportContext.getDataContainer(), "APP_ID", appId);
            }
            String appViewTrigger = dtnHttpRequest.getTag("APP_VIEW_TRIGGER");
            if(!TextUtils.isEmpty(appViewTrigger)){
                LogExtUtils.addData(transportContext.getDataContainer(), "APP_VIEW_TRIGGER", appViewTrigger);
            }
        } catch (Throwable e) {
            LogCatUtil.error("ResourceHttpWorker", "[putRequestInfos2MonitorLog] Excepiton = " + e.toString());
        }

    }

    private void recordTappidFromHeaders(){
        ArrayList<Header> headers = requestTask.getHeaders();
        if(headers==null){
            return;
        }
        // Only the first header whose name equals x-mass-tappid exactly (case-sensitive) is used,
        // and its value is stored under both TAPPID and APP_ID.
        for (Header header : headers){
            if(TextUtils.equals("x-mass-tappid", header.getName())){
                LogExtUtils.putLogItem(getTransportContext().logItems, "TAPPID", header.getValue());
                LogExtUtils.putLogItem(getTransportContext().logItems, "APP_ID", header.getValue());
                break;
            }
        }
    }

    public final void logResponseHeaders() {
        try {
            // Works on lastResponse, the response of an earlier attempt; it returns without
            // logging when there is none or when it has no headers.
            if (lastResponse == null || lastResponse.getAllHeaders() == null
                    || lastResponse.getAllHeaders().length <= 0) {
                return;
            }

            Header[] headers = lastResponse.getAllHeaders();
            // Only header names listed for this URL are dumped; if the list is null or empty,
            // nothing is logged.
            List<String> headerInfos = MiscStrategy.getDumpHeaders(requestTask.getUrl());
            if (headerInfos == null || headerInfos.isEmpty()) {
                return;
            }
            for (Header header : headers) {
                /* Record http response header info, use 64 characters at most.*/
                String headerName = header.getName();
                String headerValue = header.getValue();
                if (TextUtils.isEmpty(header.getName()) || TextUtils.isEmpty(header.getValue())) {
                    continue;
                }
                // Example: a 100-character value keeps its first 64 characters; a value of exactly
                // 64 is unchanged.
                if(headerValue.length() >= 64){
                    headerValue = headerValue.substring(0, 64);
                }
                for (String item : headerInfos) {
                    // Names match case-insensitively, but the key uses the lower-cased response
                    // name, e.g. Content-Type is stored as HH_content-type.
                    if (item.equalsIgnoreCase(headerName)) {
                        String key = "HH_" + headerName.toLowerCase();
                        byte[] bytes = headerValue.getBytes();
                        // The value's bytes in the platform default charset are encoded as
                        // URL-safe, unpadded, single-line Base64; e.g. "ab" becomes "YWI".
                        String value = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                        LogExtUtils.putLogItem(transportContext.logItems, key, value);
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.warn("ResourceHttpWorker", "putResponseHeader2Log exception:" + e.toString());
        }
    }

    public final void restoreCloneType() {
        // Only the values ORIGIN and CLONE are copied to the data container; any other tag value
        // is ignored.
        String clonePath = requestTask.getTag("CLONE_TYPE");
        if (TextUtils.equals(clonePath, "ORIGIN")) {
            LogExtUtils.putData(transportContext.getDataContainer(), "CLONE_TYPE", "ORIGIN");
        } else if (TextUtils.equals(clonePath, "CLONE")){
            LogExtUtils.putData(transportContext.getDataContainer(), "CLONE_TYPE", "CLONE");
        }
    }

    @Override
    public boolean canRetryCurrTask(Throwable throwable) {
        // The checks run in order and the first one that fails ends the decision. The sleeps at
        // the end run only when every check has passed.
        if (requestTask.isCanceled()) {
            LogCatUtil.info("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] User cancelled.");
            return false;
        }
        if ((throwable instanceof HttpException)
                && !((HttpException) throwable).isCanRetry()) {
            LogCatUtil.info("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] HttpException can't retry.");
            return false;
        }

        if (throwable instanceof OutOfMemoryError) {
            LogCatUtil.info("ResourceHttpWorker", "OutOfMemoryError exception do not retry");
            return false;
        }

        // do not retry nano exception
        Throwable cause = throwable;
        // Walks the whole cause chain; any throwable for which HttpErrorCodeUtils returns a code
        // other than -1 blocks the retry.
        while (null != cause) {
            int nanoErrorCode = HttpErrorCodeUtils.getErrorCode(cause);
            if(nanoErrorCode != -1) {
                LogCatUtil.debug("ResourceHttpWorker", nanoErrorCode + " do not retry");
                return false;
            }
            cause = cause.getCause();
        }
        try {
            // Matches on the text of toString, so a wrapped exception whose message names
            // NonRepeatableRequestException also blocks the retry.
            if (throwable.toString().contains("NonRepeatableRequestException")) {
                LogCatUtil.debug("ResourceHttpWorker", "NonRepeatableRequestException do not retry.");
                return false;
            }
        } catch (Throwable nonRepeatableExe) {
            LogCatUtil.warn("ResourceHttpWorker", "nonRepeatableExe ex:" + nonRepeatableExe.toString());
        }

        //local request can't retry
        try {
            // A failure here, such as a null target host, is logged and the remaining checks
            // continue.
            if (TextUtils.equals("localhost", getTargetHost().getHostName())) {
                LogCatUtil.info("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] targetHost is localhost,can't retry.");
                return false;
            }
        } catch (Throwable ex) {
            LogCatUtil.warn("ResourceHttpWorker", "canRetryCurrTaskForSubBiz ex:" + ex.toString());
        }

        if (!RequestRetryUtils.isRetryableRequest(getRequestTask())) {
            LogCatUtil.info("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] Can't retry for std http request.");
            return false;
        }

        // Blocks the retry once more than the retry window has passed since the transport context
        // was created.
        if (!canRetryByRunTime()) {
            LogCatUtil.info("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] Can't retry for times.");
            return false;
        }

        // Without a network, log uploads stop at once. Other requests wait one second and retry
        // unless the user canceled during the wait.
        if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            //log-upload can't retry on no network available!
            if (TextUtils.equals(getOperationType(), "log_http_request")) {
                LogCatUtil.debug("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] Network unavailable, log_http_request no retry");
                return false;
            }
            try {
                LogCatUtil.debug("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] Network unavailable, sleep 1s.");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogCatUtil.error("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] sleep exception: " + throwable.toString());
            }
            if (requestTask.isCanceled()) {
                LogCatUtil.info("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] After 1 second the user canceled.");
                return false;
            }
        } else {
            // Example: at executionCount 15 the wait is 500 ms, at 16 it is 1000 ms. An
            // interrupted sleep is logged and the retry still goes ahead.
            if (executionCount <= 15) {
                try {
                    LogCatUtil.debug("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] Network available, sleep 500");
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    LogCatUtil.error("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] sleep exception: " + throwable.toString());
                }
            } else {
                try {
                    LogCatUtil.debug("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] Network available, sleep 1000");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogCatUtil.error("ResourceHttpWorker", "[canRetryCurrTaskForSubBiz] sleep exception: " + throwable.toString());
                }
            }
        }
        return true;
    }

    public boolean canRetryByRunTime(){
        // elapsed time since the task was created
        long interval = System.currentTimeMillis() - transportContext.createTime;
        // Example: created 59000 ms ago gives true, 61000 ms ago gives false. A zero or negative
        // interval, such as a clock moved backwards, also gives false.
        if (interval <= 0 || interval > getRetryWindowMillis()) {
            LogCatUtil.info("ResourceHttpWorker", "[canRetryByRunTimeAndRetries] taskTimeCost not conditions, taskTimeCost = " + interval);
            return false;
        }

        return true;
    }

    public int getRetryWindowMillis() {
        // Allowed retry time window.
        return 60 * 1000;
    }

    @Override
    public String buildErrorSummary(){
        // An ERROR item after a DTN attempt starts a late fallback, unless this worker already
        // fell back, the request is cloned, there is no network, or the task is aborted.
        String zCacheErr = transportContext.getDataContainer().getDataItem("ERROR");
        if(!TextUtils.isEmpty(zCacheErr) && useDtn){
            // fallback handling on zcache err
            String cloneType = getRequestTask().getTag("CLONE_TYPE");
            String dtnVer = getRequestTask().getTag("DTN_VER");
            if(!dtnFallback && TextUtils.isEmpty(cloneType) &&
                    NetworkUtils2.isNetworkAvailable(appContext) && !isDtnAvailable()){
                DtnRouteUtils.fallback(!TextUtils.isEmpty(dtnVer), TextUtils.equals(requestTask.getTag("DTN_THIRD"), "true"));
                dtnFallback = true;
            }
        }
        String nanoErrCode = LogExtUtils.getData(transportContext.getDataContainer(), "U_ERR_CODE");
        // Sets a user error code only when the DTN attempt left none, using the CANCELED sub code
        // for canceled tasks and FAILED otherwise, joined to ErrorType.USER with an underscore.
        if(!TextUtils.isEmpty(zCacheErr) && useDtn && TextUtils.isEmpty(nanoErrCode)) {
            int errSubCode = requestTask.isCanceled() ? DtnErrorCodes.SubCode.CANCELED : DtnErrorCodes.SubCode.FAILED;
            String nanoLibUserText = DtnErrorCodes.ErrorType.USER + "_" + errSubCode;
            LogExtUtils.putData(transportContext.getDataContainer(), "U_ERR_CODE", nanoLibUserText);
        }
        // Request tags are added before the base summary is built, so the summary can include
        // them.
        putRequestInfosToMonitor();
        return super.buildErrorSummary();
    }

    @Override
    public boolean isDtnSupported() {
        // Always true for this worker, whatever the switches say; execute still decides whether
        // DTN is used.
        return true;
    }

    @Override
    public void onFinish() {
        // The instanceof test also rules out a null lastError. The gray info is attached before
        // super.onFinish runs.
        if(lastError != null && lastError instanceof HttpException){
            HttpException e = (HttpException)lastError;
            addDtnGrayInfo2HttpException(e);
        }
        super.onFinish();
    }

    public void addDtnGrayInfo2HttpException(HttpException e) {
        if(e == null) {
            return;
        }
        try {
            // Mirrors the first three response headers of addDtnGrayInfo2HttpResponse as ext info;
            // it does not check whether the keys are already present.
            String grayGroup = transportContext.getDataContainer().getDataItem("DTN_GROUP");
            if(!TextUtils.isEmpty(grayGroup)){
                e.addExtInfo("x-mass-gray-group", grayGroup);
            }
            if(useDtn){
                e.addExtInfo("x-mass-use-dtn", "T");
            }
            String provider = transportContext.getDataContainer().getDataItem("NETTUNNEL");
            if(!TextUtils.isEmpty(provider)){
                e.addExtInfo("x-mass-provider", provider);
            }
        } catch(Throwable th) {
             LogCatUtil.printError("ResourceHttpWorker", "addDtnGrayInfo2HttpException exception", th);
        }
    }
}
