/*
 * Posts a seat operation of the given opType for a party and emits the server's GamResponse<Empty>
 * to a flow collector. RoomRepo wraps the JSON content under the voicePartyInfo key, and the
 * result is serialized into the body. The request then passes through the global request
 * interceptor if one is set, and is executed synchronously on the request's own client.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal class RoomRepoNotifyServerSeatOptClosure(
    private val opType: String,
    private val partyId: Long,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val content = JSONObject().apply {
            put("opType", opType)
            put("partyId", partyId)
        }
        val requestParam = repo.wrapRequestParam("voicePartyInfo", content)

        val httpManager = HttpManager.instance
        val req = Net.post(httpManager.resolvePath(35), null, null)
        req.body = httpManager.toJsonRequestBody(requestParam)
        // This runs after the body is set, so an interceptor sees, and may change, the final
        // payload.
        NetConfig.requestInterceptor?.interceptor(req)
        setKType(req.okHttpRequest, typeOf<GamResponse<Empty>>())
        val request = req.buildRequest()
        val response = req.okHttpClient.newCall(request).execute()
        // Parse the body with the converter bound to the request
        val result = try {
            converter(response.request)
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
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
