package com.tencent.liteav.showlive.ui.utils;

import java.util.Map;

/** Query-string helpers for H5 page urls. */
public final class URLUtils {

    private URLUtils() {
    }

    /**
     * Puts each name=value pair of the url's query (after the first '?') into map; a name without
     * '=' gets an empty value. Values are kept as written, without decoding.
     */
    public static void parseURLParams(String url, Map<String, String> map) {
        if (url == null || map == null) return;
        int start = url.indexOf('?');
        if (start < 0 || start == url.length() - 1) return;
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }
}
