/*
 * Loads one page of a party's manager list and emits it once as a GamResponse of Users. invoke
 * packs the party id and page number into JSON, wraps it through the repository under
 * "voiceReqDto", posts it, and converts the reply to the type tagged on the request. Because it
 * implements the suspend FlowCollector function type, an instance can serve as a flow body, and a
 * new request goes out on every collection.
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
import com.zy.gamapp.ui.voiceroom.bean.Users
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONObject

/**
 * 管理员列表提供
 */
internal class VoicePartyRepositoryGetManagerListClosure(
    private val partyId: Long,
    private val pageNo: Int,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<Users>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Users>>) {
        val params = JSONObject().apply {
            put("partyId", partyId)
            // Page size is fixed at 30, so only pageNo varies from one instance to the next.
            put("pageSize", 30)
            put("currentPage", pageNo)
        }
        val wrappedParams = repository.wrapRequestParam("voiceReqDto", params)
        val request = Net.post(HttpManager.instance.buildApiPath(130))
        request.body = HttpManager.instance.toJsonRequestBody(wrappedParams)
        // global request interceptor, if configured
        NetConfig.requestInterceptor?.interceptor(request)
        // tag the request with the expected result type for the converter
        setKType(request.okHttpRequest, typeOf<GamResponse<Users>>())
        // The request is built after the interceptor has run, so any changes the interceptor makes
        // are included in the call.
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        val result = try {
            val converted: Any? = converter(response.request)
                .onConvert(typeOf<GamResponse<Users>>().javaType, response)
            converted as GamResponse<Users>
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown unchanged so that it is not reported as a
            // conversion error.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
