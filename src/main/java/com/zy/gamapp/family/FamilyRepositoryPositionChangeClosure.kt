/*
 * Sends one user's new position level as a POST request and emits the converted reply into a flow.
 * The class implements a suspend function over a FlowCollector, so an instance can be passed
 * wherever a flow body is expected. Each invoke builds the JSON, wraps it through the repository,
 * then runs the call synchronously. It converts the response to GamResponse<Empty> and emits that
 * once.
 */
package com.zy.gamapp.family

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryPositionChangeClosure(
    private val userId: String,
    private val positionLevel: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        // positionLevel is put as a JSON number, not a string, so the server receives it typed as
        // an integer.
        val requestParam = JSONObject().apply {
            put("userId", userId)
            put("positionLevel", positionLevel)
        }
        val requestBody = repository.wrapRequestParam("requestParam", requestParam)
        // Build a POST request and attach the JSON body
        val drakeRequest = Net.post(HttpManager.instance.buildLivePath(207)).apply {
            body = HttpManager.instance.toJsonRequestBody(requestBody)
            // The global interceptor, when one is configured, runs after the body is assigned, so
            // it sees the finished request; when it is null this step is skipped.
            NetConfig.requestInterceptor?.interceptor(this)
        }
        // Record the expected response type on the OkHttp request builder
        setKType(drakeRequest.okHttpRequest, typeOf<GamResponse<Empty>>())
        val okRequest = drakeRequest.buildRequest()
        // execute blocks the calling thread until the reply arrives; nothing here switches
        // dispatcher, so the caller's context decides which thread does the network work.
        val response = drakeRequest.okHttpClient.newCall(okRequest).execute()
        val result = try {
            converter(response.request)
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
        } catch (coroutineError: CancellationException) {
            // Cancellation is rethrown untouched rather than wrapped as a conversion error; this
            // catch has to stay ahead of the Throwable one, which would otherwise swallow it.
            throw coroutineError
        } catch (throwable: Throwable) {
            if (throwable is NetException)
                throw throwable
            else throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
        }
        // A single value is emitted only after conversion succeeds; any exception above leaves the
        // flow without an emission and propagates to its collector.
        collector.emit(result)
    }
}
