/*
 * Posts the bag id and the usable flag to the path HttpManager.buildLivePath builds from 279 and
 * emits the converted GamResponse<AirdropDetails> once. The repository wraps the JSON before it
 * becomes the request body. Because the class is a suspend function over FlowCollector, each
 * invoke sends one request and emits one item. The global interceptor runs first, then the
 * response type tag is set, then the request is built, so the built request carries both.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class SimpleChatRepositoryGetAirDropClosure(
    private val bagId: String,
    private val isGetUsable: Boolean,
    private val repository: SimpleChatRepository,
) : suspend (FlowCollector<GamResponse<AirdropDetails>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>) {
        val json = JSONObject()
        json.put("bagId", bagId)
        // isGetUsable goes into the JSON as a boolean value, not as a string.
        json.put("isGetUsable", isGetUsable)
        val requestParamData =
            repository.wrapRequestParam("requestParam", json)
        val netRequest = Net.post(
            HttpManager.buildLivePath(
                279
            )
        )
        netRequest.body = (
            HttpManager.toJsonRequestBody(
                requestParamData
            )
        )
        NetConfig.requestInterceptor?.interceptor(netRequest)
        // Tag the OkHttp request with the expected response type for the converter
        netRequest.okHttpRequest.setKType(typeOf<GamResponse<AirdropDetails>>())
        val okRequest = netRequest.buildRequest()

        val call = netRequest.okHttpClient.newCall(okRequest)
        // execute runs the call synchronously and blocks the current thread until the response
        // arrives.
        val response = call.execute()

        val baseResponse =
            try {
                response.request.converter()
                    .onConvert<GamResponse<AirdropDetails>>(typeOf<GamResponse<AirdropDetails>>().javaType, response) as GamResponse<AirdropDetails>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                // Cancellation and NetException propagate unchanged. Any other error, including a
                // null result that fails the non-null cast, is rethrown as a ConvertException that
                // keeps the response. In every error case nothing is emitted.
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }

        collector.emit(baseResponse)
    }
}
