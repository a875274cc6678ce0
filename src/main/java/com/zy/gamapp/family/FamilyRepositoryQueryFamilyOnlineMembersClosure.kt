/*
 * Fetches the online members of one family as the body of a flow that emits one value. The family
 * id goes into a JSON object that the repository wraps under requestParam, and the result is
 * posted to an HttpManager endpoint. The request then passes through the global interceptor and is
 * sent synchronously. The request's converter decodes the reply into GamResponse<OnLineMembers>,
 * which is emitted to the collector. Nothing is emitted if sending or decoding throws.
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

internal class FamilyRepositoryQueryFamilyOnlineMembersClosure(
    private val familyId: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<OnLineMembers>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<OnLineMembers>>) {
        // 1. 业务参数（不用扁平结构，json 里全在 requestParam 里）
        val bizObj = JSONObject().apply {
            put("familyId", familyId)
        }
        val requestJson = repository.wrapRequestParam("requestParam", bizObj)

        // 2. 创建请求对象
        val request = Net.post(HttpManager.apiUrl(264))
        request.body = HttpManager.requestBody(requestJson)

        // 3. 执行全局请求拦截器
        val interceptor = NetConfig.requestInterceptor // global interceptor
        // This runs after the body is set, so the interceptor sees the full request, and it is
        // skipped when no global interceptor is configured.
        interceptor?.interceptor(request)

        // 4. 记录返回类型
        val type = typeOf<GamResponse<OnLineMembers>>()
        setKType(request.okHttpRequest, type)

        // 5. 发送请求
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()

        // 6. 用请求的转换器解析响应体
        val result = try {
            converter(response.request).onConvert<GamResponse<OnLineMembers>>(type.javaType, response) as GamResponse<OnLineMembers>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            // Cancellation and NetException pass through unchanged, and any other converter
            // failure is wrapped in a ConvertException that carries the response.
            throw ConvertException(response, "An unexpected error occurred in the converter", t)
        }

        collector.emit(result)
    }
}
