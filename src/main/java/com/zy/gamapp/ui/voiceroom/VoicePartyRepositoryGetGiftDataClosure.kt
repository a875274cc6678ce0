/*
 * Fetches gift resource data for one anchor and emits it once as a GamResponse of
 * GiftResourceResponse. invoke builds JSON parameters, has the repository wrap them under the
 * "gift" key, posts them, and converts the reply to the type tagged on the request. The class is
 * itself a suspend function over FlowCollector, the same shape as a flow builder's block, so every
 * collection sends a fresh request. Converter failures other than cancellation and NetException
 * reach the caller as ConvertException.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.model.responseBean.GiftResourceResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONObject

/**
 * 礼物数据提供
 */
internal class VoicePartyRepositoryGetGiftDataClosure(
    private val anchorId: String,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<GiftResourceResponse>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<GiftResourceResponse>>) {
        val params = JSONObject().apply {
            put("giftType", 14)
            // The user id is read from the UserInfo singleton at call time, so each collection
            // uses whoever is logged in at that moment.
            put("userId", UserInfo.getInstance().userId)
            put("showPositions", "1")
            put("anchorId", anchorId)
        }
        val wrappedParams = repository.wrapRequestParam("gift", params)
        val request = Net.post(HttpManager.instance.buildApiPath(106))
        request.body = HttpManager.instance.toJsonRequestBody(wrappedParams)
        // global request interceptor, if configured
        NetConfig.requestInterceptor?.interceptor(request)
        // tag the request with the expected result type for the converter
        setKType(request.okHttpRequest, typeOf<GamResponse<GiftResourceResponse>>())
        val okHttpRequest = request.buildRequest()
        // execute() is a blocking OkHttp call, so it runs on whatever thread the collecting
        // coroutine is using.
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        val result = try {
            val converted: Any? = converter(response.request)
                .onConvert(typeOf<GamResponse<GiftResourceResponse>>().javaType, response)
            converted as GamResponse<GiftResourceResponse>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // A null or wrongly typed converter result makes the cast above throw, and it is
            // wrapped here together with the response.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
