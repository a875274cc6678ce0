/*
 * Runs an outgoing RPC request through a separate HTTP executor and hands back an Apache-style
 * response, so callers built on Apache request and context types can use that transport unchanged.
 * execute reads the monitor and the original task from the context, builds an APHttpUrlRequest,
 * and links cancellation so that cancelling the original task also cancels the new request. It
 * then copies headers and body, runs the request synchronously, and converts the result with
 * buildHttpResponse. One lazily created instance is shared through getInstance.
 */
package app.rpc.http;

import app.http2.APHttpUrlRequest;
import app.http2.HttpExecutor;

import com.alipay.mobile.common.transport.http.CancelableTask;
import com.alipay.mobile.common.transport.http.HttpRequestTask;
import com.alipay.mobile.common.transport.utils.HttpUtils;
import com.alipay.mobile.common.transport.utils.LogExtUtils;
import com.alipay.mobile.common.transport.utils.StringUtils2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import monitor.RpcMonitor;

import h5.transport.HttpResponse2;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class DtnHttpClient {

    public static String TAG = "RpcDtnClient";
    public static DtnHttpClient INSTANCE;

    /**
     * Cancellation wrapper installed on the original task. It cancels the task's previous
     * cancelable first and the tunnelled request second. Each step is skipped when its field is
     * null and is guarded on its own, so a failure in the first still lets the second run.
     */
    public static class CancelDelegatingInterceptor implements CancelableTask {
        public CancelableTask parentCall;
        public HttpRequestTask urlRequest;

        public CancelDelegatingInterceptor(CancelableTask cancelableTask, HttpRequestTask aPHttpUrlRequest) {
            this.parentCall = cancelableTask;
            this.urlRequest = aPHttpUrlRequest;
        }

        @Override
        public void cancel() {
            if (this.parentCall != null) {
                try {
                    this.parentCall.cancel();
                } catch (Throwable e) {
                    LogCatUtil.error(DtnHttpClient.getTag(), "failed parentInterceptor. exception = " + e.toString(), e);
                }
            }
            if (this.urlRequest != null) {
                try {
                    this.urlRequest.cancelRequest();
                } catch (Throwable e2) {
                    LogCatUtil.error(DtnHttpClient.getTag(), "failed httpUrlRequest cancel. exception = " + e2.toString(), e2);
                }
            }
        }
    }

    public DtnHttpClient() {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The first check skips the lock once the instance exists. The second check, under the class
     * lock, stops two racing threads from each creating an instance.
     */
    public static DtnHttpClient getInstance() {
        DtnHttpClient instance = INSTANCE;
        if (instance != null) {
            return instance;
        }
        synchronized (DtnHttpClient.class) {
            DtnHttpClient current = INSTANCE;
            if (current != null) {
                return current;
            }
            return INSTANCE = new DtnHttpClient();
        }
    }

    public HttpResponse execute(HttpRequest httpRequest, HttpHost httpHost, HttpContext httpContext) {
        // Both context attributes must be set by the caller, and originRequest must be an
        // RpcRequestTask, or the casts and calls below fail.
        RpcMonitor netContext = (RpcMonitor) httpContext.getAttribute("NET_CONTEXT");
        HttpRequestTask originRequest = (RpcRequestTask) httpContext.getAttribute("originRequest");
        LogExtUtils.putLogItem(netContext.getDataContainer(), "NETTUNNEL", "dtn");
        APHttpUrlRequest aPHttpUrlRequest = new APHttpUrlRequest(originRequest.getUrl());
        aPHttpUrlRequest.setRpcRequest(true);
        aPHttpUrlRequest.putExtParam("bizId", "RPC");
        Header firstHeader = httpRequest.getFirstHeader("RpcId");
        if (firstHeader != null) {
            // For example, a header RpcId: 42 becomes the trace tag rpcid=42.
            aPHttpUrlRequest.setTraceTag("rpcid=" + firstHeader.getValue());
        }
        // Only a positive timeout is copied; 0 or a negative value leaves the new request's own
        // timeout in place.
        if (originRequest.getTimeout() > 0L) {
            aPHttpUrlRequest.setTimeout(originRequest.getTimeout());
        }
        // Cancelling the original request also cancels the tunnelled request.
        CancelableTask parentCall = originRequest.getCancelableTask();
        // This is installed before the request executes, so a cancel issued while it is running
        // reaches the tunnelled request.
        originRequest.setCancelableTask(new CancelDelegatingInterceptor(parentCall, aPHttpUrlRequest));
        aPHttpUrlRequest.setTaskTag(originRequest.taskTag);
        aPHttpUrlRequest.setRequestContext(originRequest.getRequestContext());
        copyRequestHeaders(httpRequest, aPHttpUrlRequest);
        writeRequestBody(httpRequest, aPHttpUrlRequest, netContext);
        // Runs synchronously; the converted response then goes through the shared response
        // processing before it is returned.
        BasicHttpResponse httpResponse = buildHttpResponse((HttpResponse2) HttpExecutor.getInstance().doExecuteRequest(aPHttpUrlRequest));
        HttpUtils.processResponse(httpHost, httpRequest, httpResponse, httpContext);
        return httpResponse;
    }

    /**
     * The response always reports HTTP/1.1, with the status code and message taken from the
     * executor's result.
     */
    public final BasicHttpResponse buildHttpResponse(HttpResponse2 radpMonitor) {
        try {
            int statusCode = radpMonitor.getCode();
            BasicHttpResponse basicHttpResponse = new BasicHttpResponse(HttpVersion.HTTP_1_1, statusCode, radpMonitor.getMsg());
            InputStream contentStream = radpMonitor.getInputStream();
            // A 304 whose stream has no bytes available gets headers only and no entity; every
            // other response gets a streaming entity.
            if (statusCode != 304 || contentStream.available() != 0) {
                // The length comes from the content-length header, or is -1 (unknown) when that
                // header is missing or not a number.
                InputStreamEntity inputStreamEntity = new InputStreamEntity(contentStream, getIntHeader(radpMonitor, "content-length", -1));

                // Each header goes onto the response. Content-Type and Content-Encoding are also
                // set on the entity so readers of the entity see them.
                for (Header header : radpMonitor.getHeader().getAllHeaders()) {
                    String name = header.getName();
                    if (name != null) {
                        basicHttpResponse.addHeader(header);
                        if (name.equalsIgnoreCase("Content-Type")) {
                            inputStreamEntity.setContentType(header);
                        } else if (name.equalsIgnoreCase("Content-Encoding")) {
                            inputStreamEntity.setContentEncoding(header);
                        } else {
                            name.equalsIgnoreCase("Content-Length");
                        }
                    } else {
                        // Copying stops at the first header with a null name, so any headers after
                        // it are dropped.
                        break;
                    }
                }
                basicHttpResponse.setEntity(inputStreamEntity);
                return basicHttpResponse;
            }
            for (Header header2 : radpMonitor.getHeader().getAllHeaders()) {
                if (header2.getName() == null) {
                    break;
                }
                basicHttpResponse.addHeader(header2);
            }
            return basicHttpResponse;
        } catch (Throwable e) {
            // The original throwable, including checked exceptions from the stream, reaches the
            // caller unwrapped; the throw keyword only tells the compiler the method ends here.
            throw rethrow(e);
        }
    }

    /**
     * For example, content-length: 512 gives 512. A missing header passes null to parseInt, which
     * throws NumberFormatException, so the default is returned.
     */
    public int getIntHeader(HttpResponse2 radpMonitor, String str, int i) {
        try {
            return Integer.parseInt(radpMonitor.getHeader().getHead(str));
        } catch (NumberFormatException e) {
            return i;
        }
    }

    /**
     * Returns null for requests that cannot carry a body, or that carry none.
     */
    public static HttpEntity getRequestEntity(HttpRequest httpRequest) {
        if (!(httpRequest instanceof HttpEntityEnclosingRequest)) {
            return null;
        }
        HttpEntity entity = ((HttpEntityEnclosingRequest) httpRequest).getEntity();
        if (entity == null) {
            return null;
        }
        return entity;
    }

    public static void writeRequestBody(HttpRequest httpRequest, APHttpUrlRequest aPHttpUrlRequest, RpcMonitor netContext) {
        try {
            HttpEntity requestEntity = getRequestEntity(httpRequest);
            if (requestEntity != null) {
                // A byte-array entity is copied into a byte array; any other entity is handed over
                // as its content stream.
                if (requestEntity instanceof ByteArrayEntity) {
                    aPHttpUrlRequest.setRequestBody(EntityUtils.toByteArray(requestEntity));
                } else {
                    aPHttpUrlRequest.setRequestStream(requestEntity.getContent());
                }
                // REQ_SIZE records the entity's declared length, which HttpEntity reports as
                // negative when it is unknown. Requests without a body record nothing.
                netContext.getDataContainer().putDataItem("REQ_SIZE", requestEntity.getContentLength() + "");
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void copyRequestHeaders(HttpRequest httpRequest, APHttpUrlRequest aPHttpUrlRequest) {
        for (Header header : httpRequest.getAllHeaders()) {
            if (StringUtils2.isEmpty(header.getName())) {
                LogCatUtil.warn(TAG, "O, headerKey is null.");
            } else {
                // Names are lower-cased with Locale.US so that, for example, RpcId always becomes
                // rpcid whatever the device's default locale. Entries with a null or empty name
                // are skipped with a warning.
                aPHttpUrlRequest.addHeader(header.getName().toLowerCase(Locale.US), header.getValue());
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
