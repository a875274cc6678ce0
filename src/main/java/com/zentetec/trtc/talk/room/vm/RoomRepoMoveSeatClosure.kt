/*
 * Builds a move_mic seat request for one room, posts it through the shared HttpManager setup and
 * emits the converted GamResponse<Applies> to a flow collector. The class is itself a suspend
 * function over FlowCollector, so it can be handed to a flow builder as its block. Each collection
 * sends one request and then either emits once or throws.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zentetec.trtc.talk.room.bean.Applies
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal class RoomRepoMoveSeatClosure(
    private val roomId: String,
    private val seatIndex: Int,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Applies>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>) {
        // targetUserId comes from the module proxy's channel id, not from a constructor argument.
        val content = JSONObject().apply {
            put("roomId", roomId)
            put("currMicIndex", seatIndex)
            put("opType", "move_mic")
            put("targetUserId", BaseApplication.loadModuleProxy.getChannelId())
        }
        val requestParam = repo.wrapRequestParam("voiceReqDto", content)

        val httpManager = HttpManager.instance
        val req = Net.post(httpManager.resolvePath(154), null, null)
        // This request is pinned to the client from HttpManager before it is built; the other seat
        // calls keep whatever client the request already holds.
        req.okHttpClient = httpManager.getClient()
        req.body = httpManager.toJsonRequestBody(requestParam)
        NetConfig.requestInterceptor?.interceptor(req)
        // The type tag is set before buildRequest, so the converter bound to the response's
        // request knows to produce GamResponse<Applies>.
        setKType(req.okHttpRequest, typeOf<GamResponse<Applies>>())
        val request = req.buildRequest()
        val response = req.okHttpClient.newCall(request).execute()
        // Parse the body with the converter bound to the request
        val result = try {
            converter(response.request)
                .onConvert<GamResponse<Applies>>(typeOf<GamResponse<Applies>>().javaType, response) as GamResponse<Applies>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
