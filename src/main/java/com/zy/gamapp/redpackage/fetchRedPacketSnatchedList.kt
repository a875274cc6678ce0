/*
 * Builds a cold Flow that posts a red packet id and a page number to an API endpoint and emits the
 * converted GamResponse<RedpackDetail> for that page. Its request building, interceptor call, type
 * tagging, blocking execute and error mapping follow the same sequence as openRedPacket. Only the
 * endpoint, the parameters and the result type differ.
 */
package com.zy.gamapp.redpackage

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.family.RedpackDetail
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

@OptIn(ExperimentalStdlibApi::class)
fun RedPacketRepository.getRedPacketSnatchedList(
    id: Int,
    page: Int
): Flow<GamResponse<RedpackDetail>> = flow {
    val requestParam = JSONObject().apply {
        put("id", id)
        put("pageNum", page)
        // Page size is fixed at 200, so callers move through the results only by changing page.
        put("pageSize", 200)
    }
    val body = wrapRequestParam("requestParam", requestParam)

    val request = Net.post(HttpManager.getApiUrl(225))
    request.body = HttpManager.createRequestBody(body)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<GamResponse<RedpackDetail>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()

    // Convert the response body into the typed result; unexpected converter failures are wrapped
    val result = try {
        response.request.converter()
            .onConvert<GamResponse<RedpackDetail>>(typeOf<GamResponse<RedpackDetail>>().javaType, response) as GamResponse<RedpackDetail>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        // NetException and its subclasses thrown by the converter pass through as they are. Any
        // other throwable becomes a ConvertException that keeps the response and the original
        // cause.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
    emit(result)
}
