// Stand-in for Tencent's LBS search client (com.tencent.lbssearch): the web search service can't be had here, so every request is
// answered on the main thread through the listener's onFailure; nothing is fetched.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.DistrictSearchParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.map.tools.net.http.HttpResponseListener;

import java.io.IOException;

public class TencentSearch {
    /** The status a request gets when the service can't be reached. */
    public static final int STATUS_UNAVAILABLE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context, String key) {
    }

    /** Places around a point (reverse geocoding). */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<?> listener) {
        unavailable(listener);
    }

    /** Places matching a keyword in an area. */
    public void search(SearchParam param, HttpResponseListener<?> listener) {
        unavailable(listener);
    }

    /** Place names completing a keyword. */
    public void suggestion(SuggestionParam param, HttpResponseListener<?> listener) {
        unavailable(listener);
    }

    public void getDistrictSearch(DistrictSearchParam param, HttpResponseListener<?> listener) {
        unavailable(listener);
    }

    private void unavailable(HttpResponseListener<?> listener) {
        if (listener != null) {
            main.post(() -> listener.onFailure(STATUS_UNAVAILABLE, "map search service unavailable",
                    new IOException("no map search service")));
        }
    }
}
