/*
 * Loads one page of the users currently online in a voice room and emits it once as a GamResponse
 * of OnlineMembers. invoke builds JSON from the room id, party id and page number, wraps it
 * through the repository under "voiceReqDto", posts it synchronously, and converts the body to the
 * type tagged on the request. As a suspend function over FlowCollector it can be a flow body,
 * sending one request per collection.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.OnlineMembers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONObject

/**
 * 房间内在线用户列表提供
 */
internal class VoicePartyRepositoryGetOnlineUserListClosure(
    private val roomId: String,
    private val partyId: Long,
    private val pageNo: Int,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<OnlineMembers>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<OnlineMembers>>) {
        val params = JSONObject().apply {
            put("roomId", roomId)
            put("partyId", partyId)
            put("currentPage", pageNo)
            // Page size is fixed at 20 per request, so pageNo only chooses which page comes back.
            put("pageSize", 20)
        }
        val wrappedParams = repository.wrapRequestParam("voiceReqDto", params)
        val request = Net.post(HttpManager.instance.buildApiPath(118))
        request.body = HttpManager.instance.toJsonRequestBody(wrappedParams)
        // global request interceptor, if configured
        NetConfig.requestInterceptor?.interceptor(request)
        // tag the request with the expected result type for the converter
        setKType(request.okHttpRequest, typeOf<GamResponse<OnlineMembers>>())
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        val result = try {
            val converted: Any? = converter(response.request)
                .onConvert(typeOf<GamResponse<OnlineMembers>>().javaType, response)
            converted as GamResponse<OnlineMembers>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            // Exceptions already thrown as NetException pass through without being wrapped again.
            throw e
        } catch (e: Throwable) {
            // Anything else, such as a failed cast of a null result, becomes a ConvertException
            // that carries the response for diagnosis.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
