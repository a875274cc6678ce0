/*
 * Rewrites outgoing request URLs and stores response cookies for the transport layer.
 * rewriteRequestUrl is the entry point. It first upgrades certain plain-http hosts to https. Then,
 * only if the host matches a comma-separated keyword list read from configuration, it runs
 * convergeUrl. convergeUrl chains tryCdnConverge (a host swap via mdnConvergeMap), tryMdnConverge
 * (a rebuild as a /uri/file/ URL) and tryForceHttps. Each of the first two passes any URL it
 * rewrites through tryCdnCnDomainReplace. The two static maps are filled once in static
 * initializers and only read afterwards. storeResponseCookies parses Set-Cookie headers into the
 * context's CookieStore through addCookies.
 */
package com.alipay.mobile.common.transport.utils;

import android.text.TextUtils;

import app.config4.DtnConfig2;
import app.config4.DtnStrategy;
import app.config4.MdnConvergeConfig;
import app.config4.TransportConfigService;

import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.http.ApacheCookieSpec;
import com.alipay.mobile.common.transport.http.HttpRequestTask;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.HttpContext;

/**
 * http工具类
 *
 */
public class HttpUtils {

    public static Map<String, String> mdnConvergeMap = new HashMap<String, String>();

    static {
        //mdn domain convert
        mdnConvergeMap.put("img.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gw.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img1.tbcdn.cn", "mdn.alicdn.com");
        mdnConvergeMap.put("img2.tbcdn.cn", "mdn.alicdn.com");
        mdnConvergeMap.put("img3.tbcdn.cn", "mdn.alicdn.com");
        mdnConvergeMap.put("img4.tbcdn.cn", "mdn.alicdn.com");
        mdnConvergeMap.put("gd1.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gd2.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gd3.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gd4.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gd8.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gtms01.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gtms02.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gtms03.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gtms04.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gw1.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gw2.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gw3.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gju1.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gju2.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gju3.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("gju4.alicdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img01.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img02.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img03.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img04.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img05.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img06.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img07.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("img08.taobaocdn.com", "mdn.alicdn.com");
        mdnConvergeMap.put("tfsimg.alipay.com", "gw.alipayobjects.com/tfs");
        mdnConvergeMap.put("tfs.alipayobjects.com", "gw.alipayobjects.com/tfs");
        mdnConvergeMap.put("pic.alipayobjects.com", "gw.alipayobjects.com/pic");
        mdnConvergeMap.put("os.alipayobjects.com", "gw.alipayobjects.com/os");
        mdnConvergeMap.put("zos.alipayobjects.com", "gw.alipayobjects.com/zos");
        mdnConvergeMap.put("i.alipayobjects.com", "gw.alipayobjects.com/i");
        mdnConvergeMap.put("a.alipayobjects.com", "gw.alipayobjects.com/a");
        mdnConvergeMap.put("t.alipayobjects.com", "gw.alipayobjects.com/t");
        mdnConvergeMap.put("as.alipayobjects.com", "gw.alipayobjects.com/as");
        mdnConvergeMap.put("appstoreisvpic.alipayobjects.com", "gw.alipayobjects.com/appstoreisvpic");
        mdnConvergeMap.put("mif-pub.alipayobjects.com", "gw.alipayobjects.com/mif-pub");
        mdnConvergeMap.put("mdgw.alipay.com", "mass.alipay.com");
    }

    public static String getConvergedHost(String host) {
        // An unmapped host yields an empty string instead of null, so callers only test for
        // emptiness to decide whether to rewrite.
        String ret = mdnConvergeMap.get(host);
        return StringUtils.isEmpty(ret) ? "" : ret;
    }

    /***
     * cdn域名到国内域名的映射
     */
    public static Map<String, String> cnDomainMap = new HashMap<String, String>();

    static {
        // tryForceHttps also iterates these values, upgrading plain-http URLs on these targets to
        // https.
        cnDomainMap.put("gw.alipayobjects.com", "gw.alipayobjects.cn");
        cnDomainMap.put("mdn.alipayobjects.com", "mdn.alipayobjects.cn");
    }

    /***
     * <p>获取给定域名的国内对应域名</p>
     */
    public static String getCnDomain(String host) {
        // Same contract as getConvergedHost: an empty result means no mapping.
        String ret = cnDomainMap.get(host);
        return StringUtils.isEmpty(ret) ? "" : ret;
    }

    /**
     * 获取request的请求URI
     */
    public static final URI getRequestUri(final HttpRequest request) throws ProtocolException {
        URI ret = null;
        // An HttpUriRequest already holds a parsed URI. Other requests only have the raw
        // request-line string, which is parsed here; a syntax error is rethrown as
        // ProtocolException.
        if (request instanceof HttpUriRequest) {
            ret = ((HttpUriRequest) request).getURI();
        } else {
            try {
                ret = new URI(request.getRequestLine().getUri());
            } catch (URISyntaxException e) {
                throw new ProtocolException("Invalid request URI: "
                        + request.getRequestLine().getUri(), e);
            }
        }
        return ret;
    }

    /**
     * dtn quic通道尝试进行url替换
     */
    public static void tryDtnQuicRequestUrlReplace(HttpRequestTask request) {
        try {
            URL originURL = request.getParsedUrl();
            // Looks up a replacement host for the request's current host from the DTN
            // configuration; an empty result leaves the request untouched.
            String dtnDomain = DtnStrategy.getCustomValue(DtnConfig2.getInstance(), originURL.getHost());
            if (!TextUtils.isEmpty(dtnDomain)) {
                // Keeps the earliest URL: if an earlier rewrite already recorded an original URL,
                // that one is preserved instead of being overwritten with the current URL.
                String oldSendUrl = TextUtils.isEmpty(request.getOriginalUrl()) ? request.getUrl() : request.getOriginalUrl();
                // replaceFirst swaps only the first occurrence of the host text, so a host string
                // repeated later in the path or query is left as is.
                String oldChangedUrl = request.getUrl().replaceFirst(originURL.getHost(), dtnDomain);
                LogCatUtil.info("HttpUtils", "tryReplace2DtnQuicUrl, " + request.getUrl() + " convert to " + oldChangedUrl);
                request.setOriginalUrl(oldSendUrl);
                request.setUrl(oldChangedUrl);
            }
        } catch (Throwable t) {
            // Any failure is logged and not rethrown, so a request keeps whatever URL it had when
            // the exception hit.
            LogCatUtil.errorWithThrowable("HttpUtils", "tryReplace2DtnQuicUrl error", t);
        }
    }

    /**
     * 尝试cdn的国内域名替换
     */
    public static String tryCdnCnDomainReplace(String requestUrl) {
        // With the feature switch off, the URL passes through unchanged.
        if (!FeatureSwitches.UrlSwitches.isCdnCnDomainEnabled()) {
            return requestUrl;
        }
        String oldUrl = requestUrl;
        try {
            // new URL throws on unparseable input; the catch below then returns the input
            // unchanged.
            String hostName = new URL(oldUrl).getHost();
            String cnDomain = getCnDomain(hostName);
            if (!TextUtils.isEmpty(cnDomain)) {
                // A host found in cnDomainMap is swapped for its mapped value, for example a
                // ".com" host for its ".cn" counterpart, keeping scheme, path and query.
                String newUrl = requestUrl.replaceFirst(hostName, cnDomain);
                LogCatUtil.info("HttpUtils", "tryCdnCnDomainReplace, " + oldUrl + " convert to " + newUrl);
                return newUrl;
            } else {
                return requestUrl;
            }
        } catch (Throwable e) {
            LogCatUtil.warn("HttpUtils", "[tryCdnCnDomainReplace] exception, errMsg: " + e.toString());
        }
        return requestUrl;
    }

    /***
     * 构造mdn文件资源地址：https://host/uri/file/资源[?bz=bizId]
     */
    public static String buildFileUrl(final String originUrl, final String bizId, String hostUrl) {
        int urlIdx = originUrl.indexOf("://");
        String resource;
        if (urlIdx < 0) {
            resource = originUrl;
        } else {
            resource = originUrl.substring(urlIdx + 3);
        }
        StringBuilder sb = new StringBuilder();
        //url prefix
        sb.append("https://");
        sb.append(hostUrl);
        sb.append("/uri/file/");
        sb.append(resource);

        //已存在bz的形式
        boolean hasBizFlag = originUrl.contains("?bz=") || originUrl.contains("&bz=");
        //首次添加bz
        if (!hasBizFlag && !TextUtils.isEmpty(bizId)) {
            // bz is added only when the original URL lacks a bz parameter and bizId is non-empty.
            // The separator follows the existing query: "a.com/p.png?x=1" with bizId "b" ends in
            // "?x=1&bz=b", while "a.com/p.png" ends in "?bz=b".
            if (resource.contains("?")) {
                sb.append("&bz=");
            } else {
                sb.append("?bz=");
            }
            sb.append(bizId);
        }
        return sb.toString();
    }

    /***
     * cdn流量转发
     */
    public static String tryCdnConverge(final String originUrl) {
        // With the converge switch off, the URL is returned unchanged.
        boolean isCdnConvergeEnabled = SwitchUtils.isSwitchOn(TransportConfigureItem.CDN_CONVERGE_SWITCH);
        if (!isCdnConvergeEnabled) {
            LogCatUtil.debug("HttpUtils", "[tryCdnConverge] cdn converge switch is off");
            return originUrl;
        }
        String oldUrl = originUrl;
        try {
            URL url = new URL(oldUrl);
            String hostName = url.getHost();
            int port = url.getPort();
            // URL.getPort returns -1 when no port is written. Any explicit port, even a default
            // one such as 443, skips convergence.
            if (port >= 0) {
                LogCatUtil.debug("HttpUtils", "[tryCdnConverge] url contains port: " + port + ", not converge");
                return originUrl;
            }
            String modifiedHost = getConvergedHost(hostName);
            if (!TextUtils.isEmpty(modifiedHost)) {
                // Replaces the host text with the mapped value, which may include a path prefix.
                // The result is then offered to the cn-domain replacement.
                String newUrl = originUrl.replaceFirst(hostName, modifiedHost);
                LogCatUtil.info("HttpUtils", "[tryCdnConverge]" + oldUrl + " convert to " + newUrl);
                return tryCdnCnDomainReplace(newUrl);
            } else {
                return originUrl;
            }
        } catch (Throwable e) {
            LogCatUtil.warn("HttpUtils", "[tryCdnConverge] exception, errMsg: " + e.toString());
        }
        return originUrl;
    }

    /**
     * MDN文件资源收敛
     */
    public static String tryMdnConverge(final String originUrl, final String bizId) {
        // MdnConvergeConfig decides per URL whether the resource should be converged.
        boolean isMdnConvergeEnabled = MdnConvergeConfig.getInstance().isMdnConvergeEnabled(originUrl);
        //若资源不需要mdn收敛,则返回
        if (!isMdnConvergeEnabled) {
            return originUrl;
        }

        // The rebuilt URL always starts with https and targets the host currently configured in
        // MdnConvergeConfig.
        String uriPath = buildFileUrl(originUrl, bizId, MdnConvergeConfig.getInstance().getConvergeHost());

        LogCatUtil.info("HttpUtils", "[tryMdnConverge]" + originUrl + " convert to " + uriPath);
        return tryCdnCnDomainReplace(uriPath);
    }

    /**
     * 对原始的url进行MDN 以及 CDN流量收敛
     */
    public static String convergeUrl(final String originUrl, final String bizId) {
        // A null or empty URL is returned as is, before any switch or config is consulted.
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }

        // CDN host swapping runs first, so the MDN check sees the already swapped URL.
        // tryForceHttps runs last; it can only change URLs that buildFileUrl did not rebuild,
        // since rebuilt ones already use https.
        String cdnResult = tryCdnConverge(originUrl);
        String mdnResult = tryMdnConverge(cdnResult, bizId);
        mdnResult = tryForceHttps(mdnResult);
        return mdnResult;
    }

    //alipayobjects域名配置
    public static SoftReference<String[]> aliKeywordCache = null;


    /**
     * Returns the cached array while the soft reference still holds a non-empty array. Otherwise
     * it re-reads the configured list, which the garbage collector may force after clearing the
     * reference. Returns null when the list is empty or cannot be read.
     */
    public static String[] getAliDomainKeyWords() {
        try {
            if (aliKeywordCache != null &&
                    aliKeywordCache.get() != null &&
                    aliKeywordCache.get().length > 0) {
                return aliKeywordCache.get();
            }

            String domains = TransportConfigService.getInstance().getStringValue(TransportConfigureItem.ALI_DOMAIN_KEYWORD_LIST);
            if (TextUtils.isEmpty(domains)) {
                return null;
            }
            // Entries are not trimmed, so spaces around commas stay part of each keyword.
            // String.split drops trailing empty strings.
            String[] keys = domains.split(",");
            // A value made only of commas, such as ",,", splits into zero entries and yields null;
            // nothing is cached then.
            if (keys.length <= 0) {
                return null;
            }
            aliKeywordCache = new SoftReference<String[]>(keys);
            return keys;
        } catch (Throwable e) {
            LogCatUtil.error("HttpUtils", "[getAliDomainKeyWords] Exception = " + e.toString());
            return null;
        }
    }

    /**
     * 判断请求URL是否支持高可用的方法
     */
    public static boolean isHighAvaiOptSupported(URL url) {
        // A null URL, an unavailable keyword list or any exception all yield false.
        if (url == null) {
            return false;
        }

        try {
            String[] allowDomains = getAliDomainKeyWords();
            if (allowDomains == null || allowDomains.length <= 0) {
                return false;
            }

            String host = url.getHost();
            for (String domain : allowDomains) {
                // Plain substring match with no boundary check, so keyword "cdn" matches
                // "img.cdn.example.com". Empty entries are skipped; the first match wins.
                if (!TextUtils.isEmpty(domain) && host.contains(domain)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LogCatUtil.error("HttpUtils", "[isReqUrlSupportHighAvaiOpt] Exception = " + e.toString());
        }
        return false;
    }

    /**
     * 尝试对url进行https替换（gw.alipayobjects.com/ mdn.alipayobjects.com）
     *
     * @param originUrl 原始的服务URL地址
     * @return 修改后的服务URL地址
     */
    public static String tryForceHttps(final String originUrl) {
        try {
            if (TextUtils.isEmpty(originUrl)) {
                return originUrl;
            }
            if (!FeatureSwitches.UrlSwitches.isForceHttpsEnabled()) {
                return originUrl;
            }

            String newUrl = originUrl;
            if (originUrl.startsWith("http://gw.alipayobjects.com")) {
                newUrl = originUrl.replace("http://gw.alipayobjects.com", "https://gw.alipayobjects.com");
                LogCatUtil.info("HttpUtils", "forceGwHttps,new url=" + newUrl);
            }else if(originUrl.startsWith("http://mdn.alipayobjects.com")){
                newUrl = originUrl.replace("http://mdn.alipayobjects.com", "https://mdn.alipayobjects.com");
                LogCatUtil.info("HttpUtils", "forceGwHttps,new url=" + newUrl);
            }else{
                for (String cnHost : cnDomainMap.values()) {
                    if (originUrl.startsWith("http://" + cnHost)) {
                        newUrl = "https://" + originUrl.substring("http://".length());
                        LogCatUtil.info("HttpUtils", "forceGwHttps,new url=" + newUrl);
                        break;
                    }
                }
            }
            return newUrl;
        } catch (Throwable e) {
            LogCatUtil.warn("HttpUtils", "tryForceHttps ex=" + e.toString());
        }
        return originUrl;
    }

    /**
     * The https upgrade is applied to every request. Convergence happens only when the host passes
     * isHighAvaiOptSupported, the request is not marked to skip replacement, and no HttpUriRequest
     * was supplied.
     */
    public static void rewriteRequestUrl(HttpRequestTask httpRequest) {
        String originUrl = httpRequest.getUrl();  //原始url
        // The bizId tag is forwarded to MDN convergence, where it becomes the bz query parameter.
        String oldBizId = httpRequest.getTag("bizId");

        //只要匹配到含 alipayobjects.com域名，则强制https
        String url = HttpUtils.tryForceHttps(originUrl);
        // The original URL is recorded only when the upgrade actually changed the URL.
        if(!TextUtils.equals(url,originUrl)){
            httpRequest.setOriginalUrl(originUrl);
            httpRequest.setUrl(url);
        }

        //如果不符合OPT条件，则直接返回
        if (!HttpUtils.isHighAvaiOptSupported(httpRequest.getParsedUrl())) {
            // Requests whose host matches no configured keyword keep at most the https upgrade.
            return;
        }

        //标记为跳过替换的请求不进行任何转发
        if (httpRequest instanceof RequestTypes.ReplaceSkipRequest && ((RequestTypes.ReplaceSkipRequest) httpRequest).isSkipReplace()) {
            // A request marked to skip replacement keeps the https upgrade but is never converged.
            return;
        } else if (httpRequest.getHttpUriRequest() != null) {
            //已经设置HttpUriRequest,则不修改
            LogCatUtil.debug("HttpUtils", "HttpUriRequest has been set externally");
        } else {
            //进行流量转发
            url = HttpUtils.convergeUrl(originUrl, oldBizId);

            //更新为转发后的URL
            if (!TextUtils.equals(url, originUrl)) {
                //记录原始url
                httpRequest.setOriginalUrl(originUrl);
                // convergeUrl starts from the pre-upgrade URL but ends with tryForceHttps itself,
                // so the https upgrade is reapplied. The recorded original stays the URL the
                // caller first set.
                httpRequest.setUrl(url);
            }
        }
    }

    /**
     * 同步Cookie
     */
    public static final void addCookies(HeaderIterator iterator, CookieSpec cookieSpec, CookieOrigin origin,
                                        CookieStore cookieStore){
        // Consumes the iterator fully; the caller must pass a fresh iterator per header name.
        while (iterator.hasNext()) {
            Header header = iterator.nextHeader();
            try {
                // A header that fails to parse is skipped entirely, and the remaining headers are
                // still processed.
                List<Cookie> cookies = cookieSpec.parse(header, origin);
                for (Cookie cookie : cookies) {
                    try {
                        // Each cookie is validated against the origin on its own. One invalid
                        // cookie is skipped while the others from the same header are still
                        // stored.
                        cookieSpec.validate(cookie, origin);
                        cookieStore.addCookie(cookie);
                    } catch (MalformedCookieException ex) {
                        LogCatUtil.error("HttpUtils", "add2CookieStore1 exception : "+ex.toString());
                    }
                }
            } catch (MalformedCookieException ex) {
                LogCatUtil.error("HttpUtils", "add2CookieStore2 exception : "+ex.toString());
            }
        }
    }

    /**
     * 将http响应的Set-Cookie header字段写入上下文中的CookieStore
     */
    public static final void storeResponseCookies(
            HttpHost targetHost, HttpRequest request, HttpResponse response, HttpContext context)
            throws ProtocolException {

        // Without a CookieStore in the context, no cookies are stored and the headers are ignored.
        CookieStore cookieStore = (CookieStore) context.getAttribute(ClientContext.COOKIE_STORE);

        if (cookieStore == null) {
            return;
        }

        // Obtain cookie origin
        final CookieOrigin cookieOrigin = new CookieOrigin(
                targetHost.getHostName(),
                HostUtils.resolvePort(targetHost.getSchemeName(),targetHost.getPort()),
                getRequestUri(request).getPath(),true);

        // The origin is built from the target host name, the port resolved from scheme and port,
        // and the request URI path. The secure flag is always set to true. A bad request URI makes
        // getRequestUri throw ProtocolException before any cookie is stored.
        LogCatUtil.verbose("HttpUtils", " set Cookie. host="+cookieOrigin.getHost()+",port="+cookieOrigin.getPort()+",path="+cookieOrigin.getPath());

        // Obtain cookie specification
        final CookieSpec cookieSpec = new ApacheCookieSpec();

        final HeaderIterator it = response.headerIterator("Set-Cookie");
        addCookies(it, cookieSpec, cookieOrigin, cookieStore);


        // Set-Cookie2 headers are read only when the cookie spec reports a version above 0;
        // otherwise only Set-Cookie is used.
        if (cookieSpec.getVersion() > 0) {
            final HeaderIterator it2 = response.headerIterator("Set-Cookie2");
            addCookies(it2,cookieSpec,cookieOrigin,cookieStore);
        }
    }

    /**
     * 判断是否包含HttpOnly属性
     *
     * @return true包含 false不包含
     */
    public static final boolean isHttpOnly(Cookie cookie){
        // A null cookie or a cookie that is not a BasicClientCookie yields false, since only
        // BasicClientCookie exposes parsed attributes here.
        if(cookie == null){
           LogCatUtil.error("HttpUtils", "[isHttpOnly] cookie object is null.");
            return false;
        }
        if(!(cookie instanceof BasicClientCookie)){
            LogCatUtil.error("HttpUtils", "[isHttpOnly] cookie class type is not a BasicClientCookie type. ");
            return false;
        }
        try{
            // Checks for an attribute stored under the lowercase key "httponly".
            return ((BasicClientCookie) cookie).containsAttribute("httponly");
        }catch(Throwable e){
            LogCatUtil.warnWithThrowable("HttpUtils", "[isHttpOnly] unknown exception = " + e.toString(), e);
            return false;
        }
    }
}
