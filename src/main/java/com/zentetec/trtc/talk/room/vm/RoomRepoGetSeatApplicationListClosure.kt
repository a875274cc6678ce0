/*
 * Posts the room id to the endpoint from HttpManager.buildPath(157) and emits the reply, converted
 * to GamResponse<Applies>, to the collector it is given. An instance is a suspend function over a
 * FlowCollector, so it can serve as a flow body. Each invocation makes one call and emits exactly
 * one value.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zentetec.trtc.talk.room.bean.Applies
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class RoomRepoGetSeatApplicationListClosure(
    private val roomId: String,
    private val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<Applies>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>) {

        val params = JSONObject().apply {
            put("roomId", roomId)
        }
        // The repo nests the JSON parameters under the "voiceReqDto" key, so the body's final
        // shape comes from wrapRequestParam.
        val requestBody = repo.wrapRequestParam("voiceReqDto", params)
        val request = Net.post(HttpManager.buildPath(157))
        request.okHttpClient = HttpManager.getClient()
        request.body = HttpManager.toJsonRequestBody(requestBody)
        // The interceptor runs after the body is set and before buildRequest. Any headers or body
        // changes it makes therefore end up in the built OkHttp request.
        NetConfig.requestInterceptor?.interceptor(request)
        // Tag the request with the expected response type for the converter
        request.okHttpRequest.setKType(typeOf<GamResponse<Applies>>())
        val okRequest = request.buildRequest()
        val okCall = request.okHttpClient.newCall(okRequest)
        val okResponse = okCall.execute()
        val converted = try {
            okResponse.request.converter()
                .onConvert<GamResponse<Applies>>(typeOf<GamResponse<Applies>>().javaType, okResponse) as GamResponse<Applies>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(okResponse, "An unexpected error occurred in the converter", e)
        }

        collector.emit(converted)
    }
}
