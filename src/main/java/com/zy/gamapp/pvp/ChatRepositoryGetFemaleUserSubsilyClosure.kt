/*
 * Fetches a subsidy record between the signed-in account and one target user, and emits it as a
 * single flow value. The instance serves as the body of a cold flow. Each collection builds a JSON
 * payload, wraps it through the repository, posts it, runs the call synchronously, converts the
 * body and emits once. Errors are not emitted; they propagate to the collector.
 */
package com.zy.gamapp.pvp

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class ChatRepositoryGetFemaleUserSubsilyClosure(
    private val toUser: String,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<UserSubsidyRecord>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<UserSubsidyRecord>>) {
        // The sender id is read from the global account at call time, so collecting again after
        // the account changes sends a different id.
        val subsidyPayload = JSONObject().apply {
            put("formUserId", BaseApplication.ACC.userId)
            put("toUserId", toUser)
        }
        val request = HttpManager.ChatApi.instance.run {
            val wrappedParam = repository.wrapRequestParam("sendIM", subsidyPayload)
            Net.post(HttpManager.instance.buildChatPath(128)).apply {
                body = HttpManager.instance.toJsonRequestBody(wrappedParam)
                NetConfig.requestInterceptor?.interceptor(this)
            }
        }
        // Records the expected response type on the request builder
        request.okHttpRequest.setKType(typeOf<GamResponse<UserSubsidyRecord>>())
        val httpRequest = request.buildRequest()
        // execute() blocks the current thread until the response arrives, so the flow should be
        // collected on a dispatcher that can block.
        val rawResponse = request.okHttpClient.newCall(httpRequest).execute()
        val response = try {
            // Converts the body with the converter attached to the request
            rawResponse.request.converter()
                .onConvert<GamResponse<UserSubsidyRecord>>(typeOf<GamResponse<UserSubsidyRecord>>().javaType, rawResponse) as GamResponse<UserSubsidyRecord>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Any failure other than cancellation or a NetException is wrapped together with the
            // raw response, so callers see converter failures as ConvertException.
            throw ConvertException(rawResponse, "An unexpected error occurred in the converter", e)
        }
        collector.emit(response)
    }
}
