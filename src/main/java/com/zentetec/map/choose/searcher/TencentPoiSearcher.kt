/*
 * Wraps a Tencent location search client to supply points of interest to the PoiSearcher base
 * class, reporting through its `secondary` callback. Reverse geocoding fetches one page of POIs
 * around a coordinate. Keyword search builds a search flow and a suggestion flow on the IO
 * dispatcher and hands both to a coroutine it launches. Each kind of search lazily creates its own
 * TencentSearchClient, which remembers its latest listener so the cancel methods can flag it;
 * guard classes then drop any responses that arrive late. `release` drops both clients, so the
 * next call builds fresh ones, and `lastPoiId` carries state from one reverse-geocode page to the
 * next.
 */
package com.zentetec.map.choose.searcher

import android.content.Context
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.`object`.param.DistrictSearchParam
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.param.SearchParam
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.map.tools.net.http.HttpResponseListener
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.zentetec.map.choose.PrivacyChecker
import com.zentetec.map.choose.TencentLatLng
import com.zentetec.map.choose.model.Poi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Keeps separate clients for geocoding and nearby search, so cancelling one kind leaves requests
 * of the other kind running.
 */
class TencentPoiSearcher(private val context: Context) : PoiSearcher() {

    /**
     * Created on the first reverse geocode and set back to null by release.
     */
    private var geoSearch: TencentSearchClient? = null
    /**
     * Internal rather than private, so code outside this class in the module can reach the nearby
     * client.
     */
    internal var nearbySearch: TencentSearchClient? = null
    /**
     * Id of the first POI on the last page delivered; it is shared by all reverse-geocode calls on
     * this instance.
     */
    private var lastPoiId: String? = null

    override fun reverseGeocode(location: LatLng, pageIndex: Int) {
        // A client is built only when none exists, so after release the next call creates a new
        // one with a fresh secret key.
        if (geoSearch == null) {
            geoSearch = TencentSearchClient(context, PrivacyChecker.secretKey(context))
        }
        val param = Geo2AddressParam()
        val poiOptions = Geo2AddressParam.PoiOptions()
        poiOptions.apply {
            setRadius(5000)
            setPageSize(20)
            // Page 1 is treated as the first page by the repeat check below.
            setPageIndex(pageIndex)
            setCategorys(
                "其他",
                "购物",
                "生活服务",
                "娱乐休闲",
                "运动健身",
                "汽车",
                "医疗保健",
                "酒店宾馆",
                "旅游景点",
                "文化场馆",
                "教育学校",
                "银行金融",
                "地名地址",
                "基础设施",
                "房产小区",
                "美食",
                "公司企业",
                "机构团体",
                "室内及附属设施"
            )
        }
        // The location is converted into the SDK's own coordinate type, and getPoi(true) asks for
        // POIs along with the address.
        param.location(TencentLatLng(location.latitude, location.longitude))
            .getPoi(true).setPoiOptions(poiOptions)
        // Goes through the client's reverseGeocode wrapper, because the client's own geo2address
        // override does nothing.
        geoSearch!!.reverseGeocode(param, object : CancelableResponseListener() {
            override fun onSuccess(statusCode: Int, response: BaseObject?) {
                val geo2AddressResultObject = response as? Geo2AddressResultObject
                val result = geo2AddressResultObject?.result
                val pois = result?.pois
                if (pois.isNullOrEmpty()) {
                    // With no POIs, an empty list is passed together with the city, or an empty
                    // string when the city is missing.
                    secondary?.onResult(emptyList(), result?.ad_info?.city ?: "")
                } else {
                    val firstPoiId = pois.first().id
                    // A later page starting with the same POI as before brings nothing new
                    if (pageIndex != 1 && lastPoiId == firstPoiId) {
                        // Passes null instead of an empty list and stops here, so lastPoiId stays
                        // the same. For example, if page 1 began with id A and page 2 also begins
                        // with A, page 2 is reported as null.
                        secondary?.onResult(null, result?.ad_info?.city)
                        return
                    }
                    lastPoiId = firstPoiId
                    secondary?.onResult(pois.map { tencentPoi ->
                        with(tencentPoi.latLng) {
                            Poi(
                                tencentPoi.title,
                                tencentPoi.address,
                                latitude,
                                longitude,
                                null,
                                2,
                                tencentPoi._distance
                            )
                        }
                    }, result?.ad_info?.city)
                }
            }

            override fun onFailure(statusCode: Int, response: String?, throwable: Throwable?) {
                // The status code, the raw response and the throwable are joined into one message,
                // and any of them may print as null.
                secondary?.onError("tencent:$statusCode $response $throwable")
            }
        })
    }

    override fun searchNearPoi(keyword: String, location: LatLng, pageIndex: Int) {
        if (nearbySearch == null) {
            nearbySearch = TencentSearchClient(context, PrivacyChecker.secretKey(context))
        }
        // The radius is Int.MAX_VALUE, the largest value an Int can hold.
        val param = SearchParam(
            keyword,
            SearchParam.Nearby(TencentLatLng(location.latitude, location.longitude), Int.MAX_VALUE)
        )
        param.filter(
            "美食",
            "地名地址",
            "购物",
            "生活服务",
            "娱乐休闲",
            "运动健身",
            "汽车",
            "医疗保健",
            "酒店宾馆",
            "旅游景点",
            "文化场馆",
            "教育学校",
            "银行金融",
            "地名地址",
            "基础设施",
            "房产小区",
            "公司企业",
            "机构团体",
            "室内及附属设施",
            "基础设施",
            "房产小区",
            "室内及附属设施",
            "银行金融",
            "其他"
        ).pageSize(20).pageIndex(pageIndex)
        // Both flows are cold, so no request is sent until the launched block collects them.
        val poiPager = flow(TencentPoiSearcherSearchNearPoiFlow1Closure(param, this))
            .flowOn(Dispatchers.IO)
        val latest = flow<List<Poi>> {
            emit(suggestPois(keyword, nearbySearch!!))
        }.flowOn(
            Dispatchers.IO
        )
        // The coroutine runs in a new scope that is not tied to this searcher, so release does not
        // stop it.
        CoroutineScope(Dispatchers.IO).launch(
            block = TencentPoiSearcherSearchNearPoiClosure(poiPager, latest, this)
        )
    }

    /**
     * Suspends until SuggestionCallback resumes the continuation; if the caller's coroutine is
     * cancelled, the suspension ends with a CancellationException.
     */
    suspend fun suggestPois(keyword: String, nearPoiSearch: TencentSearchClient): List<Poi> =
        suspendCancellableCoroutine { continuation ->
            if (nearPoiSearch == null) {
                continuation.resume(emptyList())
            } else {
                nearPoiSearch.suggestion(
                    SuggestionParam(keyword, keyword),
                    SuggestionCallback(continuation)
                )
            }
        }

    override fun release() {
        // Clearing the fields does not cancel requests already sent; cancelGeoSearch and
        // cancelNearbySearch do that.
        super.release()
        geoSearch = null
        nearbySearch = null
    }

    override fun cancelGeoSearch() {
        geoSearch?.cancelAll()
    }

    override fun cancelNearbySearch() {
        nearbySearch?.cancelAll()
    }

    companion object {
        /**
         * Returns an empty list when there is no client, when the result or its data is null, and
         * when the request fails, so callers cannot tell these cases apart.
         */
        internal suspend fun searchPois(param: SearchParam, nearPoiSearch: TencentSearchClient?): List<Poi> =
            suspendCancellableCoroutine { continuation ->
                if (nearPoiSearch == null) {
                    continuation.resume(emptyList())
                } else {
                    nearPoiSearch.searchPlaces(param, object : CancelableResponseListener() {
                        override fun onCancel() {
                            // Cancelling the listener cancels the waiting coroutine, so the caller
                            // ends with a CancellationException instead of a list.
                            continuation.cancel()
                        }

                        override fun onSuccess(statusCode: Int, response: BaseObject?) {
                            val tencentListResult = response as? SearchResultObject
                            if (tencentListResult == null || tencentListResult.data == null) {
                                continuation.resume(emptyList())
                            } else {
                                continuation.resume(
                                    tencentListResult.data.map { tencentPoi ->
                                        with(tencentPoi.latLng) {
                                            Poi(
                                                tencentPoi.title,
                                                tencentPoi.address,
                                                latitude,
                                                longitude,
                                                tencentPoi.ad_info.city
                                            )
                                        }
                                    }
                                )
                            }
                        }

                        override fun onFailure(
                            statusCode: Int,
                            response: String?,
                            throwable: Throwable?
                        ) {
                            continuation.resume(emptyList())
                        }
                    })
                }
            }
    }

    /**
     * Requests must go through reverseGeocode or searchPlaces, because the overridden SDK entry
     * points below do nothing.
     */
    class TencentSearchClient(context: Context, key: String?) :
        TencentSearch(context, key) {
        private var searchListener: CancelableResponseListener? = null
        private var geoListener: CancelableResponseListener? = null

        /**
         * Only the most recent listener of each kind is cancelled, because each new request
         * replaces the stored one.
         */
        fun cancelAll() {
            searchListener?.cancel()
            geoListener?.cancel()
        }

        fun reverseGeocode(param: Geo2AddressParam, listener: CancelableResponseListener) {
            geoListener = listener
            // Calls the SDK method through super so the empty override below is bypassed, and
            // wraps the listener in a guard.
            super.geo2address(param, GeoCancelGuard(listener))
        }

        fun searchPlaces(param: SearchParam, listener: CancelableResponseListener) {
            searchListener = listener
            super.search(param, SearchCancelGuard(listener))
        }

        /**
         * Passes district searches straight to the SDK, with no listener tracking or cancel guard.
         */
        override fun getDistrictSearch(
            param: DistrictSearchParam?,
            listener: HttpResponseListener<*>?
        ) {
            super.getDistrictSearch(param, listener)
        }

        /**
         * A direct call to search returns without sending a request or invoking the listener.
         */
        @Deprecated("")
        override fun search(param: SearchParam, listener: HttpResponseListener<*>?) {
        }

        @Deprecated("")
        override fun geo2address(param: Geo2AddressParam?, listener: HttpResponseListener<*>?) {}

        // Drops responses that arrive after the listener was cancelled
        private class GeoCancelGuard(private val listener: CancelableResponseListener) :
            HttpResponseListener<BaseObject> {
            override fun onSuccess(statusCode: Int, response: BaseObject?) {
                if (!listener.isCancelled) {
                    listener.onSuccess(statusCode, response)
                }
            }

            override fun onFailure(statusCode: Int, response: String?, throwable: Throwable?) {
                if (!listener.isCancelled) {
                    listener.onFailure(statusCode, response, throwable)
                }
            }
        }

        // Drops responses that arrive after the listener was cancelled
        private class SearchCancelGuard(private val listener: CancelableResponseListener) :
            HttpResponseListener<BaseObject> {
            override fun onSuccess(statusCode: Int, response: BaseObject?) {
                if (!listener.isCancelled) {
                    listener.onSuccess(statusCode, response)
                }
            }

            override fun onFailure(statusCode: Int, response: String?, throwable: Throwable?) {
                if (!listener.isCancelled) {
                    listener.onFailure(statusCode, response, throwable)
                }
            }
        }
    }

    abstract class CancelableResponseListener :
        HttpResponseListener<BaseObject> {
        /**
         * Only cancel can set the flag, and nothing clears it, so a cancelled listener stays
         * cancelled.
         */
        var isCancelled = false
            private set

        fun cancel() {
            // The flag is set before onCancel runs, so the guards drop any response that arrives
            // after this point.
            isCancelled = true
            onCancel()
        }

        open fun onCancel() {}
    }
}
