/*
 * Fetches one page of the family plaza, with both the page number and the page size supplied by
 * the caller. The two values go into a JSON object that the repository wraps under requestParam,
 * and the request is posted. It passes to the global interceptor if one is set and is sent
 * synchronously. The request's converter decodes the body into GamResponse<Families>, which is
 * then emitted once.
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

internal class FamilyRepositoryQueryFamilyPlazaClosure(
    private val page: Int,
    private val size: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<Families>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Families>>) {
        // 1. 业务参数（不用扁平结构，json 里全在 requestParam 里）
        val bizObj = JSONObject().apply {
            put("pageNum", page)
            // No range check is done: page = 1, size = 10 is sent as {pageNum: 1, pageSize: 10},
            // and zero or negative values go to the server as they are.
            put("pageSize", size)
        }
        val requestJson = repository.wrapRequestParam("requestParam", bizObj)

        // 2. 创建请求对象
        val request = Net.post(HttpManager.apiUrl(208))
        request.body = HttpManager.requestBody(requestJson)

        // 3. 执行全局请求拦截器
        val interceptor = NetConfig.requestInterceptor // global interceptor
        interceptor?.interceptor(request)

        // 4. 记录返回类型
        val type = typeOf<GamResponse<Families>>()
        setKType(request.okHttpRequest, type)

        // 5. 发送请求
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()

        // 6. 用请求的转换器解析响应体
        val result = try {
            converter(response.request).onConvert<GamResponse<Families>>(type.javaType, response) as GamResponse<Families>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            // Only errors other than cancellation and NetException are wrapped, and the wrapper
            // keeps the response for callers that inspect it.
            throw ConvertException(response, "An unexpected error occurred in the converter", t)
        }

        collector.emit(result)
    }
}
