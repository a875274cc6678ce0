/*
 * Posts a family id to the path built from 273 and emits one converted GamResponse<SquareTabs> to
 * the collector. The repository wraps the JSON before it becomes the body. The request then passes
 * through the global interceptor, gets its expected-type tag and is executed synchronously. The
 * converter reads that tag back from the response's request, so tagging before building is
 * required. Errors end invoke by throwing, so in that case nothing reaches the collector.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class SimpleChatRepositoryJoinSquareChatClosure(
    private val familyId: String,
    private val repository: SimpleChatRepository,
) : suspend (FlowCollector<GamResponse<SquareTabs>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<SquareTabs>>) {
        val json = JSONObject()
        // familyId is sent as a JSON string under the key familyId.
        json.put("familyId", familyId)
        val data = repository.wrapRequestParam("", json)

        val netRequest = Net.post(
            HttpManager.buildLivePath(
                273
            )
        )
        netRequest.body = (
            HttpManager.toJsonRequestBody(
                data
            )
        )
        NetConfig.requestInterceptor?.interceptor(netRequest)
        // Tag the OkHttp request with the expected response type for the converter
        netRequest.okHttpRequest.setKType(typeOf<GamResponse<SquareTabs>>())
        val okRequest = netRequest.buildRequest()

        val call = netRequest.okHttpClient.newCall(okRequest)
        // execute holds the current thread until the response returns.
        val response = call.execute()

        val baseResponse =
            try {
                response.request.converter()
                    .onConvert<GamResponse<SquareTabs>>(typeOf<GamResponse<SquareTabs>>().javaType, response) as GamResponse<SquareTabs>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                // Any converter failure except cancellation or a NetException is rethrown as a
                // ConvertException holding the response. This includes a null result failing the
                // cast.
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }

        collector.emit(baseResponse)


    }
}
