/*
 * Remembers, per page URL, which hosts its H5 requests have reached, and sends later requests for
 * a remembered host down a different path. The static pageCache maps a page's origin URL to the
 * elapsedRealtime of its latest record and to its host list. updatePageInfo writes the map after
 * aAbbbBbAaa runs the inherited step, and isOriginHostInPage reads it when call() starts. A hit
 * within five minutes sends call() to AbBBa() instead of super.call(). Host lists are changed and
 * read only under the EvtaRiaWorker class lock, while the map itself is a ConcurrentHashMap.
 */
package h5.transport;

import RpcResults.Response2;
import RpcResults.TransportCallback;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.mobile.common.transport.http.AaaBBbb_2;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A worker which supports high availability for the h5 scene.
 */
public class EvtaRiaWorker extends AaaBBbb_2 {

    /**
     * key: page url
     * value: the save time (elapsedRealtime) and all hosts under this page.
     */
    public static ConcurrentHashMap<String, Pair<Long, ArrayList<String>>> pageCache = new ConcurrentHashMap<String, Pair<Long, ArrayList<String>>>(10);

    /**
     * If in 5 min, one page has saved origin host, start high avail worker request with origin host.
     */
    private static final long MAX_AGE = 5 * 60 * 1000;// 5 min

    /**
     * Returns true only when the page has an entry no older than MAX_AGE whose host list contains
     * the host. An expired entry is removed on the way. Any Throwable is logged and answered with
     * false.
     */
    public static boolean isOriginHostInPage(String pageUrl, String host) {
        try {
            if (!pageCache.containsKey(pageUrl)) {
                return false;
            }

            long saveTime = pageCache.get(pageUrl).first;
            long now = SystemClock.elapsedRealtime();
            // The comparison is strict. Saved at 1,000,000 ms and checked at 1,300,000 ms, the age
            // is exactly 300,000 and still counts; checked at 1,300,001 ms, the entry is expired.
            if (now - saveTime > MAX_AGE) {
                LogCatUtil.debug("H5HighAvailWorker", "high avail page refer:" + pageUrl + ", expired");
                pageCache.remove(pageUrl);
                return false;
            }

            // updatePageInfo holds this same lock while adding to the list, so contains never runs
            // during an add.
            synchronized (EvtaRiaWorker.class) {
                if (pageCache.get(pageUrl).second.contains(host)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LogCatUtil.warn("H5HighAvailWorker", "[isSavedOriginHostInPage] " + e.toString());
        }
        return false;
    }

    /**
     * Returns the empty string when reading the host throws, and that empty string is then stored
     * or looked up like any other host.
     */
    public static String getHost2(aAabAb_2 request) {
        try {
            return request.BaBBaBBbA().getHost();
        } catch (Throwable e) {
            baaaBBbbb_2.bBbAAB("H5HighAvailWorker", "[getHost] exception", e);
        }
        return "";
    }

    public EvtaRiaWorker(HttpManager httpManager, aAabAb_2 request) {
        super(httpManager, request);
    }

    @Override
    public Response2 call() {
        // The origin URL comes from BaAb, so the cast throws ClassCastException when BaAb is not
        // an HttpRequest2. An empty or null URL skips the lookup and goes straight to
        // super.call().
        String url = ((HttpRequest2) BaAb).getOriginUrl();
        if (!TextUtils.isEmpty(url) && isOriginHostInPage(url, getHost2(BaAb))) {
            return AbBBa();
        }
        return super.call();
    }

    /**
     * A EvtaRiaCallback is attached to currentTask only when the origin callback is a
     * SafeCallbackWrapper. It wraps that wrapper's delegate. Otherwise currentTask gets no
     * callback from here.
     */
    @Override
    public void BbBAaA(aAabAb_2 originTask, aAabAb_2 currentTask) {
        TransportCallback callback = originTask.bAAaAABBB();
        if (callback == null) {
            LogCatUtil.warn("H5HighAvailWorker", "the origin request does not register callback");
            return;
        }

        if (!(callback instanceof RpcResults.SafeCallbackWrapper)) {
            LogCatUtil.warn("H5HighAvailWorker", "the origin callback is not instance of SafeTransportCallbackWrapper");
            return;
        }

        // The new callback wraps the inner delegate, not the SafeCallbackWrapper itself.
        TransportCallback delegate = ((RpcResults.SafeCallbackWrapper) callback).getDelegate();

        currentTask.BAbbB(new EvtaRiaCallback(delegate));
    }

    @Override
    public void aAbbbBbAaa() {
        super.aAbbbBbAaa();
        // Recording happens after the inherited step, so the page and host are stored only when
        // super.aAbbbBbAaa returns without throwing.
        updatePageInfo((HttpRequest2) aaAaBBBABB);
    }

    /**
     * Trims the cache when it holds 100 or more pages, then records the host of BaAb under the
     * request's origin URL with a fresh timestamp. Any Throwable is logged and swallowed.
     */
    public final void updatePageInfo(HttpRequest2 request) {
        try {
            if (pageCache.size() >= 100) {
                // keep only the 50 newest entries.
                synchronized (EvtaRiaWorker.class) {
                    // The size is checked again under the lock, so two threads that both pass the
                    // outer check do not both trim.
                    if (pageCache.size() >= 100) {
                        LogCatUtil.debug("H5HighAvailWorker", "[updatePageInfo] startRemove.");

                        List<Map.Entry<String, Pair<Long, ArrayList<String>>>> entryList = new ArrayList<Map.Entry<String, Pair<Long, ArrayList<String>>>>(pageCache.entrySet());
                        // Sorts ascending by save time, so the oldest pages come first and are
                        // removed first.
                        Collections.sort(entryList, new Comparator<Map.Entry<String, Pair<Long, ArrayList<String>>>>() {
                            @Override
                            public int compare(
                                    Map.Entry<String, Pair<Long, ArrayList<String>>> entry1,
                                    Map.Entry<String, Pair<Long, ArrayList<String>>> entry2) {
                                long time1 = entry1.getValue().first;
                                long time2 = entry2.getValue().first;

                                if (time1 < time2) {
                                    return -1;
                                } else if (time1 == time2) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });

                        // removeCount starts at size - 1 and the loop runs while it is at least
                        // 50, so it removes size - 50 entries. With 100 entries it removes indices
                        // 0 to 49 and leaves the 50 newest; with 103 entries it removes 53.
                        for (int i = 0, size = entryList.size(), removeCount = size - 1; removeCount >= 50; --removeCount, ++i) {
                            Map.Entry<String, Pair<Long, ArrayList<String>>> entry = entryList.get(i);
                            pageCache.remove(entry.getKey());
                        }
                    }
                }
            }

            String refer = request.getOriginUrl();
            if (TextUtils.isEmpty(refer)) {
                return;
            }

            // The page key comes from the parameter, but the host comes from BaAb.
            String host = getHost2(BaAb);
            ArrayList<String> hosts = null;
            synchronized (EvtaRiaWorker.class) {
                if (pageCache.containsKey(refer)) {
                    hosts = pageCache.get(refer).second;
                    if (!hosts.contains(host)) {
                        hosts.add(host);
                    }
                } else {
                    hosts = new ArrayList<String>();
                    hosts.add(host);
                }

                // The entry is put even for an existing page, so every recorded request restarts
                // that page's five-minute window. When the page already existed, the list is the
                // same object it held before.
                pageCache.put(refer, new Pair<Long, ArrayList<String>>(SystemClock.elapsedRealtime(), hosts));
            }

        } catch (Throwable e) {
            baaaBBbbb_2.bBbAAB("H5HighAvailWorker", "updatePageInfo failed", e);
        }
    }

    @Override
    public boolean AbbAABBBa() {
        // True only when the inherited aBBA field is set.
        return this.aBBA != null;
    }

    @Override
    public HttpRequest2 ABaBB(aAabAb_2 request) {
        // Clones through the copy constructor; a request that is not an HttpRequest2 makes the
        // cast throw ClassCastException.
        return new HttpRequest2((HttpRequest2) request);
    }
}
