/*
 * Fetches details for one bag by posting its id to the path built from 280 and emitting a single
 * GamResponse<AirdropDetails>. The work runs in a fixed order: build the JSON, have the repository
 * wrap it, attach it as the body, run the global interceptor, tag the expected type, then build
 * and execute the request. Running the interceptor before buildRequest lets its edits reach the
 * request that is actually sent. Each invoke repeats the whole request, because no result is
 * cached between calls.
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

internal class SimpleChatRepositoryGetAirDropDetailsClosure(
    private val bagId: String,
    private val repository: SimpleChatRepository,
) : suspend (FlowCollector<GamResponse<AirdropDetails>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>) {

        val json = JSONObject()
        json.put("bagId", bagId)


        // The bag id is the only field, so the wrapped payload carries just that one key.
        val requestParamData =
            repository.wrapRequestParam("requestParam", json)

        val netRequest = Net.post(
            HttpManager.buildLivePath(
                280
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
        // This is a blocking OkHttp call on whatever thread the collecting coroutine uses.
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
                // Errors other than cancellation and NetException are wrapped with the response
                // attached, so callers only see library exception types.
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }

        // Emission happens only after a successful conversion. A failure throws out of invoke
        // before this line.
        collector.emit(baseResponse)

    }
}
