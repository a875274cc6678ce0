/*
 * Turns a callback-style suggestion search into a coroutine result by resuming the waiting caller
 * with a list of Poi built from the response. Failures also resume with an empty list, so the
 * caller never sees an exception.
 */
package com.zentetec.map.choose.searcher

import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.zentetec.map.choose.model.Poi
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SuggestionCallback(continuation: CancellableContinuation<List<Poi>>) :
    TencentPoiSearcher.CancelableResponseListener() {

    private val continuation = continuation

    //请求成功
    override fun onSuccess(i: Int, responseObject: BaseObject?) {
        // A response of any other type, or one with no data, yields an empty list.
        val obj = responseObject as? SuggestionResultObject
        val pois = obj?.data?.map { data ->
            val latLng = data.latLng
            Poi(
                title = data.title ?: "",
                address = data.address ?: "",
                lat = latLng.latitude,
                lng = latLng.longitude,
                city = data.city ?: "",
            )
        } ?: listOf()
        // Each callback must resume only once, because a second resume of the same continuation
        // throws.
        this.continuation.resume(pois)
    }

    //请求失败
    override fun onFailure(i: Int, s: String?, throwable: Throwable?) {
        // The error code and cause are dropped, so a failed request looks the same as a search
        // with no matches.
        this.continuation.resume(listOf())
    }
}
