/*
 * Requests one page of pending member applications and emits the result as
 * GamResponse<ApplyRecordWrap> into a flow. Like its sibling classes, it implements a suspend
 * function over FlowCollector and does all its work inside invoke. The request builds a JSON page
 * query, wraps it through the repository and posts it synchronously. The response is converted and
 * emitted exactly once.
 */
package com.zy.gamapp.family

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQeuryNewMembersAxamineClosure(
    private val page: Int,
    private val size: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<ApplyRecordWrap>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<ApplyRecordWrap>>) {
        val requestParam = JSONObject().apply {
            // The constructor's page and size map onto the pageNum and pageSize keys; for example,
            // page 2 with size 20 asks for the second block of twenty records, assuming the server
            // counts pages from 1.
            put("pageNum", page)
            put("pageSize", size)
        }
        val requestBody = repository.wrapRequestParam("requestParam", requestParam)
        // Build a POST request and attach the JSON body
        val drakeRequest = Net.post(HttpManager.instance.buildLivePath(205)).apply {
            body = HttpManager.instance.toJsonRequestBody(requestBody)
            // The optional shared interceptor sees the request only after the body is in place.
            NetConfig.requestInterceptor?.interceptor(this)
        }
        // Record the expected response type on the OkHttp request builder
        setKType(drakeRequest.okHttpRequest, typeOf<GamResponse<ApplyRecordWrap>>())
        val okRequest = drakeRequest.buildRequest()
        // The response comes back on the same thread through OkHttp's blocking execute, not a
        // callback.
        val response = drakeRequest.okHttpClient.newCall(okRequest).execute()
        val result = try {
            converter(response.request)
                .onConvert<GamResponse<ApplyRecordWrap>>(typeOf<GamResponse<ApplyRecordWrap>>().javaType, response) as GamResponse<ApplyRecordWrap>
        } catch (coroutineError: CancellationException) {
            // Rethrowing keeps coroutine cancellation distinguishable from a parse failure.
            throw coroutineError
        } catch (throwable: Throwable) {
            if (throwable is NetException)
                throw throwable
            else throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
        }
        // Nothing reaches the collector when conversion throws.
        collector.emit(result)
    }
}
