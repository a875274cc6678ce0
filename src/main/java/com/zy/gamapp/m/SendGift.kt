/*
 * Posts a caller-built map to the gift endpoint chosen by code, on the dedicated gift client, and
 * emits the raw response string into the flow.
 */
package com.zy.gamapp.m

import android.util.ArrayMap
import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun FlowCollector<String>.sendGift(
    repository: GlobalGamRepository,
    key: String,
    arrayMap: ArrayMap<String, Any>,
    code: Int,
) {
    val params = JSONObject().apply {
        put(key, arrayMap)
    }
    // Here the caller's own key, not requestParam, names the wrapped map.
    val requestParam = repository.wrapRequestParam(key, JSONObject(arrayMap));
    HttpManager.run {
        val request = Net.post(giftPath(code))
        request.okHttpClient = giftClient()
        request.body = jsonBody(requestParam)
        emit(request.execute<String>())
    }
}
