/*
 * Sends one POST to the live path built from 276 and emits its parsed GamResponse<Empty> once to
 * the collector. The body is a JSON object with the family id, the logged-in user's id and the
 * target user id, wrapped under "sendIM". The request goes through the global interceptor and gets
 * its expected-type tag before it is built and run, so the converter can read that type. Any
 * failure leaves as an exception, and nothing is emitted.
 */
package com.zy.gamapp.family

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class FamilyRepositoryGiveGiftToNewComerClosure(
    private val familyId: Int,
    private val toUserId: Long,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        // For familyId 12 and toUserId 345 the body is {"familyId":12,"formUserId":<logged-in
        // userId>,"toUserId":345}.
        val jsonBody = JSONObject().apply {
            put("familyId", familyId)
            put("formUserId", UserInfo.getInstance().userId)
            put("toUserId", toUserId)
        }
        val result = with(HttpManager.LiveApi) {
            // 构建参数对应的请求Map
            val requestParam = repository.wrapRequestParam("sendIM", jsonBody)
            val url = HttpManager.buildLivePath(276)
            val netRequest = Net.post(url)
            netRequest.body = HttpManager.toJsonRequestBody(requestParam)
            // The interceptor runs before the type tag and the build, because the built OkHttp
            // Request cannot be changed afterwards.
            NetConfig.requestInterceptor?.interceptor(netRequest)
            setKType(netRequest.okHttpRequest, typeOf<GamResponse<Empty>>())
            val okHttpRequest = netRequest.buildRequest()
            val response = netRequest.okHttpClient.newCall(okHttpRequest).execute()
            // 用请求绑定的转换器解析响应
            try {
                converter(response.request).onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
        collector.emit(result)
    }
}
