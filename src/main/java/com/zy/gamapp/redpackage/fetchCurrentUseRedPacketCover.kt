/*
 * Builds a cold Flow that posts a paged query to a secondary API endpoint and emits the converted
 * GamResponse<CoverData>, but only once it is collected. The request is built by hand through Net
 * and run synchronously with OkHttp's execute on the collecting coroutine. The body is then
 * decoded by the converter attached to the request.
 */
package com.zy.gamapp.redpackage

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

@OptIn(ExperimentalStdlibApi::class)
fun RedPacketRepository.queryCurrentUseRedPacketCover(
    page: Int
): Flow<GamResponse<CoverData>> = flow {
    // Page size is fixed at 1, so each call asks for a single record at the page number the caller
    // passes.
    val requestParam = JSONObject().apply {
        put("type", 8)
        put("pageNum", page)
        put("pageSize", 1)
    }
    val body = wrapRequestParam("requestParam", requestParam)

    val request = Net.post(HttpManager.getSecondaryApiUrl(172))
    request.body = HttpManager.createRequestBody(body)
    // The request is built directly instead of through Net's usual helpers, so the global
    // interceptor is called here by hand, before buildRequest turns the current state into the
    // OkHttp request.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<GamResponse<CoverData>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()

    // Convert the response body into the typed result; unexpected converter failures are wrapped
    val result = try {
        response.request.converter()
            .onConvert<GamResponse<CoverData>>(typeOf<GamResponse<CoverData>>().javaType, response) as GamResponse<CoverData>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
    emit(result)
}
