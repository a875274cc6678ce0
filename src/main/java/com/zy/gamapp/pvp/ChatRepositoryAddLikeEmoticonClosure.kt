package com.zy.gamapp.pvp

import AbAbB.AbbaabbBbA_2
import AbAbB.aaAA_2
import com.drake.net.NetConfig
import com.drake.net.aaBAABBaB_2
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** Sends the add-like-emoticon request and emits the parsed response. */
internal class ChatRepositoryAddLikeEmoticonClosure(
    private val md5: String,
    private val gif: String,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<EmoticonWrapper>>) -> Unit {

    /**
     * The call runs synchronously on the collecting coroutine, so the flow must be collected off
     * the main thread or moved with flowOn.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<EmoticonWrapper>>) {
        val params = JSONObject()
        params.put("md5", md5)
        params.put("gif", gif)
        val requestParam = repository.wrapRequestParam("requestParam", params)
        val request = aaBAABBaB_2.BBBbaB(HttpManager.buildChatPath(117))
        request.bBbabaaaBA(HttpManager.toJsonRequestBody(requestParam))
        NetConfig.bBbbabaBaa()?.AABa(request)
        aaAA_2.AaaBBbb(request.Baba(), typeOf<GamResponse<EmoticonWrapper>>())
        val okHttpRequest = request.AbbaabbBbA()
        // execute() blocks and does not observe coroutine cancellation; the call finishes even if
        // the collector is cancelled.
        val response = request.AbaBBbBbaA().newCall(okHttpRequest).execute()
        // Convert the raw response with the converter attached to the request
        val data = try {
            AbbaabbBbA_2.AABa(response.request)
                .AABa(typeOf<GamResponse<EmoticonWrapper>>().javaType, response) as GamResponse<EmoticonWrapper>
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged so it is not turned into a ConvertException and
            // the coroutine still ends normally.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Any other converter failure, including a failed cast, is wrapped with the response
            // so callers see one error type.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(data)
    }
}
