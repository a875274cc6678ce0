/*
 * Extends aaAAABaA_2 with H5 options that travel with each request. These are two flag bits,
 * switches for cache, keep-alive, forced-direct and from-cache, and the origin page URL that
 * EvtaRiaWorker uses as its page key. Every constructor except the copy constructor runs
 * initDefaults right after super; initDefaults tags the request with the h5 operation type and
 * sets several inherited options. The fields are public, so they can be set directly as well as
 * through the setters.
 */
package h5.transport;

import com.alipay.mobile.common.transport.http.Baba_2;
import com.alipay.mobile.common.transport.http.aaAAABaA_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * H5 http request with several extra parameters for each request.
 */
public class HttpRequest2 extends aaAAABaA_2 {
    public static final String OPERATION_H5_HTTP = "h5_http_request";
    /**
     * FLAG_PRIMARY is bit 0 and FLAG_SECONDARY is bit 1 of flags. They can be combined: flags of 3
     * makes both hasFlagPrimary and hasFlagSecondary true.
     */
    public static final byte FLAG_PRIMARY = 1;
    public static final byte FLAG_SECONDARY = 1 << 1;

    /**
     * Defaults to 2, so a new request reports secondary and not primary.
     */
    public int flags = FLAG_SECONDARY;
    public boolean cacheEnabled = false;
    public boolean keepAlive = true;
    public boolean forceDirect = false;
    public boolean fromCache = false;

    public String originUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isForceDirect() {
        return forceDirect;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean hasFlagSecondary() {
        // Masks a single bit. Flags of 2 gives 2 & 2 == 2, so the result is true; flags of 1 gives
        // 0, so the result is false.
        return (this.flags & FLAG_SECONDARY) == FLAG_SECONDARY;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean hasFlagPrimary() {
        return (this.flags & FLAG_PRIMARY) == FLAG_PRIMARY;
    }

    /**
     * Runs after super in the URL, body, sign, entity, stream and HttpUriRequest constructors, so
     * these settings are applied after the superclass constructor has run.
     */
    public void initDefaults() {
        bBbbabaBaa("operationType", OPERATION_H5_HTTP);
        aaBBABaaA(false);
        BABBbAAb(false);

        // aBAB receives the opposite of bbBbbabBaa(): a true result passes false, and a false
        // result passes true.
        if (bbBbbabBaa()) {
            aBAB(false);
        } else {
            aBAB(true);
        }
        LogCatUtil.info("H5HttpUrlRequest", "init, url=" + aaaaab());
    }

    public void setForceDirect(boolean forceDirect) {
        this.forceDirect = forceDirect;
    }

    public HttpRequest2(String url) {
        super(url);
        initDefaults();
    }

    public HttpRequest2(final String url, final byte[] data, final ArrayList<Header> requestHeaders, final HashMap<String, String> params) {
        super(url, data, requestHeaders, params);
        initDefaults();
    }

    public HttpRequest2(final String url, final Baba_2 requestSign, final ArrayList<Header> requestHeaders, final HashMap<String, String> params) {
        super(url, requestSign, requestHeaders, params);
        initDefaults();
    }

    public HttpRequest2(String url, HttpEntity entity, ArrayList<Header> requestHeaders, HashMap<String, String> params) {
        super(url, entity, requestHeaders, params);
        initDefaults();
    }

    public HttpRequest2(final String url, final InputStream stream, final int streamLength, final ArrayList<Header> requestHeaders, final HashMap<String, String> params) {
        super(url, stream, streamLength, requestHeaders, params);
        initDefaults();
    }

    public HttpRequest2(final HttpUriRequest request) {
        super(request);
        initDefaults();
    }

    /**
     * Copies flags, cacheEnabled, keepAlive, forceDirect and originUrl. fromCache keeps its
     * default of false. EvtaRiaWorker.ABaBB uses this to clone a request.
     */
    public HttpRequest2(HttpRequest2 request) {
        // Unlike the other constructors, this one does not call initDefaults.
        super(request);
        this.flags = request.flags;
        this.cacheEnabled = request.cacheEnabled;
        this.keepAlive = request.keepAlive;
        this.forceDirect = request.forceDirect;
        this.originUrl = request.originUrl;
    }
}
