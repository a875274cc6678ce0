/*
 * Publishes a family recruitment post with a member count, reward and text, and emits the server's
 * GamResponse<FamilyRecruit> into a flow. As a suspend function over FlowCollector, an instance
 * works as a flow body. invoke builds the JSON, wraps it through the repository, and posts it. It
 * then converts the response by the KType recorded on the request and emits once.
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

internal class FamilyRepositoryPublishFamilyRecruitClosure(
    private val totalNum: Int,
    private val reward: Int,
    private val content: String,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyRecruit>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyRecruit>>) {
        val requestParam = JSONObject().apply {
            put("totalNum", totalNum)
            put("reward", reward)
            // content is stored as given; JSONObject escapes it when the body is serialized.
            put("content", content)
        }
        val requestBody = repository.wrapRequestParam("requestParam", requestParam)
        // Build a POST request and attach the JSON body
        val drakeRequest = Net.post(HttpManager.instance.buildLivePath(265)).apply {
            body = HttpManager.instance.toJsonRequestBody(requestBody)
            // The interceptor runs last in this block so any change it makes applies on top of the
            // body just set.
            NetConfig.requestInterceptor?.interceptor(this)
        }
        // Record the expected response type on the OkHttp request builder
        setKType(drakeRequest.okHttpRequest, typeOf<GamResponse<FamilyRecruit>>())
        // The type recorded above goes into the built request, which is what lets
        // converter(response.request) find the matching converter and target type later.
        val okRequest = drakeRequest.buildRequest()
        val response = drakeRequest.okHttpClient.newCall(okRequest).execute()
        val result = try {
            converter(response.request)
                .onConvert<GamResponse<FamilyRecruit>>(typeOf<GamResponse<FamilyRecruit>>().javaType, response) as GamResponse<FamilyRecruit>
        } catch (coroutineError: CancellationException) {
            throw coroutineError
        } catch (throwable: Throwable) {
            // Library network errors pass through as they are, while any other converter failure
            // becomes a ConvertException that keeps the response for inspection.
            if (throwable is NetException)
                throw throwable
            else throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
        }
        // Emission happens only on success, so a collector sees either one FamilyRecruit response
        // or an exception, never both.
        collector.emit(result)
    }
}
