/*
 * Sends one RPC request as an HTTP POST through HttpURLConnection and returns the body as a
 * response object, running as a Callable so it can be submitted to an executor. call runs
 * runRpcTask, which times the attempt and turns any thrown error into an HttpException with a
 * numeric code through processException. requestOverHttp configures the connection and copies the
 * request headers, sendRequest writes the body, gzipped when large, and obtainHttpUrlResponse
 * collects headers and reads the body. The request object is shared state: its abaA result is
 * checked while reading and on failure, and when true it forces error code 13.
 */
package app.rpc.http;

import monitor.RpcMonitor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.BaAAbbBbaB_2;
import com.alipay.mobile.common.transport.http.HttpException;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.common.transport.http.aBAAbaAb_2;
import com.alipay.mobile.common.transport.http.bAAaAABBB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.InputStreamEntity;

public class LiteRpcHttpWorker implements Callable<RpcResults.Response2> {
    /**
     * Bodies strictly longer than this many bytes are gzipped before sending: a 161-byte body is
     * compressed, a 160-byte body goes raw. Because the field is static and mutable, a change
     * affects every worker.
     */
    public static long gzipThreshold = 160;
    public Context context;
    /**
     * Supplies the URL, headers, body and the abaA and Baba values consulted on failure; every
     * request path dereferences it without a null check, so it must be non-null.
     */
    public aAabAb_2 request;
    /**
     * Cached by getOperationType; logResponseInfo reads the field directly, relying on
     * requestOverHttp having filled it through its debug log line.
     */
    public String operationType;
    public RpcMonitor monitor;
    /**
     * Holds the HttpException most recently thrown by processException, so the failure can be
     * inspected after call has thrown.
     */
    public HttpException lastException;

    public LiteRpcHttpWorker(aAabAb_2 request) {
        this.monitor = new RpcMonitor();
        this.request = request;
    }

    public LiteRpcHttpWorker(Context context, aAabAb_2 request) {
        this.monitor = new RpcMonitor();
        this.request = request;
        this.context = context;
    }

    public RpcResults.Response2 call() throws HttpException {
        return this.runRpcTask();
    }

    /**
     * Either returns a response or throws: every catch branch calls processException, which always
     * throws, so logResponseInfo and the return run only on success.
     */
    public final RpcResults.Response2 runRpcTask() throws HttpException {
        RpcResults.Response2 response = null;
        long startTime = SystemClock.elapsedRealtime();

        try {
            try {
                response = this.requestOverHttp();
            } catch (HttpException httpException) {
                // An HttpException keeps its own code, so a 404 status from obtainHttpUrlResponse
                // surfaces as code 404.
                this.processException("HttpException", httpException.getCode(), httpException);
            } catch (URISyntaxException uriExcption) {
                this.processException("URISyntaxException", 10, uriExcption);
            } catch (SSLHandshakeException handShakeException) {
                // Java requires subclasses such as SSLHandshakeException and
                // SSLPeerUnverifiedException to be caught before SSLException, and every
                // IOException subclass before the IOException branch.
                this.processException("SSLHandshakeException", 2, handShakeException);
            } catch (SSLPeerUnverifiedException peerUnverifiedException) {
                this.processException("SSLPeerUnverifiedException", 2, peerUnverifiedException);
            } catch (SSLException sslException) {
                this.processException("SSLException", 2, sslException);
            } catch (GeneralSecurityException securityExcetion) {
                this.processException(securityExcetion.getClass().getSimpleName(), 2, securityExcetion);
            } catch (ConnectionPoolTimeoutException connectPoolTimeOut) {
                // ConnectionPoolTimeoutException extends ConnectTimeoutException, so it must be
                // caught first; both map to code 3, while SocketTimeoutException maps to 4.
                this.processException("ConnectionPoolTimeoutException", 3, connectPoolTimeOut);
            } catch (ConnectTimeoutException connectTimeOut) {
                this.processException("ConnectTimeoutException", 3, connectTimeOut);
            } catch (SocketTimeoutException socketTimeoutExcetion) {
                this.processException("SocketTimeoutException", 4, socketTimeoutExcetion);
            } catch (NoHttpResponseException e) {
                this.processException("NoHttpResponseException", 5, e);
            } catch (HttpHostConnectException connectException) {
                this.processException("HttpHostConnectException", 8, connectException);
            } catch (ClientProtocolException clientProtocolException) {
                this.processException("ClientProtocolException", 0, clientProtocolException);
            } catch (UnknownHostException unknownHostException) {
                // UnknownHostException is an IOException, so it has to precede the generic
                // IOException branch that maps to code 6.
                this.processException("UnknownHostException", 9, unknownHostException);
            } catch (IOException ioException) {
                this.processException("IOException", 6, ioException);
            } catch (NullPointerException e) {
                this.processException("NullPointerException", 0, e);
            } catch (Throwable e) {
                // Catch-all so that any other failure, including errors, still becomes an
                // HttpException with code 0.
                this.processException("Throwable", 0, e);
            }

            this.logResponseInfo(response);
            return response;
        } finally {
            // Runs on success and failure alike, so the logged cost covers connection setup,
            // upload, download and exception mapping.
            long costTime = SystemClock.elapsedRealtime() - startTime;
            LogCatUtil.info("LiteRpcHttpWorker", "Rpc task finished. cost time = " + costTime);
        }
    }

    /**
     * Returns the cached value if non-empty; otherwise queries the request with key
     * "operationType". A missing or empty value yields "" but leaves the field null or empty, so
     * the next call queries again.
     */
    public String getOperationType() {
        if (!TextUtils.isEmpty(this.operationType)) {
            return this.operationType;
        } else {
            this.operationType = this.request.AbAAaAB("operationType");
            return !TextUtils.isEmpty(this.operationType) ? this.operationType : "";
        }
    }

    public final RpcResults.Response2 requestOverHttp() throws Exception {
        // Besides logging, this concatenation calls getOperationType, which fills the
        // operationType field later read by logResponseInfo.
        LogCatUtil.debug("LiteRpcHttpWorker", "By Http/Https to request. operationType=" + this.getOperationType() + "  method=" + "POST" + " url=" + this.request.aaaaab() + " allowRetry=" + this.request.BbabABab);
        HttpURLConnection httpUrlConnection = null;

        try {
            httpUrlConnection = (HttpURLConnection)(new URL(this.request.aaaaab())).openConnection();
            // Connect and read timeouts are 9000 ms each; exceeding either raises a timeout
            // exception that runRpcTask maps to an error code.
            httpUrlConnection.setConnectTimeout(9000);
            httpUrlConnection.setReadTimeout(9000);
            // Redirects are not followed, so a 3xx reply reaches obtainHttpUrlResponse as a
            // non-200 status and fails with that status as the error code.
            httpUrlConnection.setInstanceFollowRedirects(false);
            httpUrlConnection.setRequestMethod("POST");
            disableUseCaches(httpUrlConnection);
            enableExtensions(httpUrlConnection);
            ArrayList<Header> headers = this.request.BAAAb();
            Iterator iterator = headers.iterator();

            while(iterator.hasNext()) {
                Header header = (Header)iterator.next();
                httpUrlConnection.addRequestProperty(header.getName(), header.getValue());
            }

            // Set after the request headers are copied, so setRequestProperty replaces any
            // Accept-Encoding or Connection value the request supplied.
            httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpUrlConnection.setRequestProperty("Connection","Keep-Alive");
            LogCatUtil.info("LiteRpcHttpWorker", "[doCall] Request headers = " + headers.toString());
            this.sendRequest(httpUrlConnection);
            RpcResults.Response2 response = this.obtainHttpUrlResponse(httpUrlConnection);
            return response;
        } finally {
            // Runs even when sending or reading throws; on success the body has already been
            // copied into memory, so closing here loses nothing.
            closeConnection(httpUrlConnection);
        }
    }

    /**
     * A null body sends nothing and leaves output disabled, so the POST goes out without a body.
     */
    public final void sendRequest(HttpURLConnection connection) throws IOException {
        byte[] body = this.request.aaaBBAB();
        if (body == null) {
            LogCatUtil.warn("LiteRpcHttpWorker", "[sendRequest] rawReqData is null.");
        } else {
            connection.setDoOutput(true);
            if (body.length > gzipThreshold) {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                OutputStream gzipOutputStream = new GZIPOutputStream(byteOutputStream);
                gzipOutputStream.write(body);
                gzipOutputStream.flush();

                try {
                    gzipOutputStream.close();
                } catch (Throwable e) {
                }

                // The close above writes the gzip trailer, so the buffer now holds the complete
                // compressed stream that replaces the original bytes.
                body = byteOutputStream.toByteArray();

                try {
                    gzipOutputStream.close();
                } catch (Throwable e) {
                }

                // Set before getOutputStream is called below, since HttpURLConnection rejects
                // header changes once it has connected.
                connection.setRequestProperty("Content-Encoding", "gzip");
            }

            connection.getOutputStream().write(body);
            connection.getOutputStream().flush();
            LogCatUtil.info("LiteRpcHttpWorker", "[sendRequest] The request has been sent. body len = " + body.length);
        }

    }

    /**
     * Accepts only status 200; any other status throws HttpException carrying that status and
     * message. For 200 it copies every named header into an HttpUrlHeader, records the first
     * Content-Type and Content-Encoding values on the entity, then reads the whole body into
     * memory.
     */
    public final RpcResults.Response2 obtainHttpUrlResponse(HttpURLConnection connection) throws Exception {
        RpcResults.Response2 response = null;
        int responseCode = connection.getResponseCode();
        String responseMsg = connection.getResponseMessage();
        LogCatUtil.info("LiteRpcHttpWorker", "[obtainHttpUrlResponse] Accepted rpc response headers. responseCode = " + responseCode + ", responseMessage = " + responseMsg);
        if (responseCode != 200) {
            throw new HttpException(responseCode, responseMsg);
        } else {
            InputStream inputStream = connection.getInputStream();
            InputStreamEntity entity = new InputStreamEntity(inputStream, connection.getContentLength());
            HttpUrlHeader httpUrlHeader = new HttpUrlHeader();
            Iterator iterator = connection.getHeaderFields().entrySet().iterator();

            InputStream httpInputStream;
            while(true) {
                while(true) {
                    Entry entry;
                    do {
                        // Once all header entries are consumed, the body stream and recorded
                        // Content-Encoding go through BaAAbbBbaB_2.bBbAAB, whose returned stream
                        // is what gets read.
                        if (!iterator.hasNext()) {
                            httpInputStream = BaAAbbBbaB_2.bBbAAB(entity.getContent(), entity.getContentEncoding());
                            ByteArrayOutputStream httpOutputStream = new ByteArrayOutputStream();

                            try {
                                int size;
                                byte[] b = new byte[102400]; //先读100K
                                // abaA is checked before each chunk is kept, so a true result
                                // stops reading and drops the current chunk.
                                while ((size = httpInputStream.read(b)) != -1) {
                                    if (this.request.abaA()) {
                                        break;
                                    }
                                    httpOutputStream.write(b, 0, size);
                                }

                                httpOutputStream.flush();
                                // A true abaA result after the loop turns the partial body into
                                // error 13 rather than a truncated response.
                                if (this.request.abaA()) {
                                    throw new HttpException(13, "Cancel request :" + this.request.aaaaab() + ",cancelMsg:" + this.request.Baba());
                                }

                                byte[] respWriteByteArray = httpOutputStream.toByteArray();
                                response = new aBAAbaAb_2(httpUrlHeader, responseCode, responseMsg, respWriteByteArray);
                            } finally {
                                if (httpInputStream != null) {
                                    try {
                                        httpInputStream.close();
                                    } catch (Throwable e) {
                                    }
                                }

                                try {
                                    httpOutputStream.close();
                                } catch (Throwable e) {
                                }

                            }

                            return response;
                        }

                        // Entries with a null key are skipped; HttpURLConnection reports the
                        // status line under a null key.
                        entry = (Entry)iterator.next();
                    } while(entry.getKey() == null);

                    List<String> value = (List)entry.getValue();
                    if (value.isEmpty()) {
                        // This breaks only the inner loop; the outer loop re-enters it, so an
                        // empty value list just skips this entry.
                        break;
                    }

                    Iterator it = value.iterator();

                    while(it.hasNext()) {
                        String string = (String)it.next();
                        httpUrlHeader.addHead((String)entry.getKey(), string);
                    }

                    // Only the first value of these headers reaches the entity, though every value
                    // was added to httpUrlHeader above.
                    if (((String)entry.getKey()).equalsIgnoreCase("Content-Type")) {
                        entity.setContentType((String)value.get(0));
                    } else if (((String)entry.getKey()).equalsIgnoreCase("Content-Encoding")) {
                        entity.setContentEncoding((String)value.get(0));
                    }
                }
            }

        }
    }

    /**
     * Logs headers only for aBAAbaAb_2 responses, the type obtainHttpUrlResponse builds; a null
     * response logs nothing, and a logging error is caught so it cannot fail a successful call.
     */
    public final void logResponseInfo(RpcResults.Response2 response) {
        if (response != null) {
            if (response instanceof aBAAbaAb_2) {
                try {
                    aBAAbaAb_2 httpUrlResponse = (aBAAbaAb_2)response;
                    HttpUrlHeader httpUrlHeader = httpUrlResponse.aBBbb();
                    LogCatUtil.info("LiteRpcHttpWorker", String.format("threadid = %s; Response success. mOperationType=[%s] . response header=[%s].", Thread.currentThread().getId(), this.operationType, httpUrlHeader != null ? httpUrlHeader.toString() : "is null"));
                } catch (Throwable e) {
                    LogCatUtil.error("LiteRpcHttpWorker", "logResponseInfo ex= " + e.toString());
                }

            }
        }
    }

    /**
     * Always throws. An HttpException supplies its own code and getMsg text; then, if request.abaA
     * returns true, code 13 and the Baba text override both unless the code is already 13. The
     * result wraps tr as its cause and is kept in lastException.
     */
    public final void processException(String exceptionName, int errorCode, Throwable tr) throws HttpException {
        baaaBBbbb_2.aaAA("LiteRpcHttpWorker", "processException, exception name = [" + exceptionName + "] code=[" + errorCode + "] e=[" + tr.toString() + "]", tr);
        String errorMsg = tr.toString();
        if (tr instanceof HttpException) {
            HttpException httpEx = (HttpException)tr;
            errorCode = httpEx.getCode();
            errorMsg = httpEx.getMsg();
        }

        if (this.request.abaA() && errorCode != 13) {
            errorCode = 13;
            errorMsg = this.request.Baba();
        }

        this.lastException = new HttpException(errorCode, errorMsg, tr);
        throw this.lastException;
    }

    /**
     * Turns off response caching for this connection; a failure here is logged rather than
     * aborting the request.
     */
    public static void disableUseCaches(HttpURLConnection connection) {
        try {
            if (connection.getUseCaches()) {
                connection.setUseCaches(false);
            }
        } catch (Exception e) {
            LogCatUtil.error("LiteRpcHttpWorker", "setUseCaches2False exception=" + e.getMessage());
        }

    }

    /**
     * Each step is wrapped separately so a failure, such as getOutputStream throwing when output
     * was never enabled, does not stop the later steps.
     */
    public static void closeConnection(HttpURLConnection huc) {
        try {
            OutputStream out = huc.getOutputStream();
            if (out != null) {
                out.close();
            }
        } catch (Throwable e) {
        }

        try {
            InputStream in = huc.getInputStream();
            if (in != null) {
                in.close();
            }
        } catch (Throwable e) {
        }

        if (huc != null) {
            try {
                huc.disconnect();
            } catch (Throwable e) {
            }
        }

    }

    /**
     * Any throwable from bAAaAABBB_2.aBAAbaAb is logged, so the request proceeds regardless.
     */
    public static void enableExtensions(HttpURLConnection connection) {
        try {
            bAAaAABBB_2.aBAAbaAb(connection, false);
        } catch (Throwable e) {
            LogCatUtil.error("LiteRpcHttpWorker", "[enableExtensions] Exception = " + e.toString());
        }

    }
}
