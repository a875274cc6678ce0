/*
 * Fetches one page of a family's operation records. The page number, a fixed page size and the
 * family id go into a JSON object that the repository wraps under requestParam. The request is
 * posted through the global interceptor and sent synchronously. The request's converter decodes
 * the reply into GamResponse<FamilyOperationRecords>, which is the only value emitted.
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

internal class FamilyRepositoryQueryFamilyOperationRecordClosure(
    private val page: Int,
    private val familyId: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyOperationRecords>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyOperationRecords>>) {
        // 1. 业务参数（不用扁平结构，json 里全在 requestParam 里）
        val bizObj = JSONObject().apply {
            put("curPage", page)
            // The page size is fixed here: a caller passing page = 3 sends {curPage: 3, pageSize:
            // 20, familyId: ...} and has no way to change the 20.
            put("pageSize", 20)
            put("familyId", familyId)
        }
        val requestJson = repository.wrapRequestParam("requestParam", bizObj)

        // 2. 创建请求对象
        val request = Net.post(HttpManager.apiUrl(228))
        request.body = HttpManager.requestBody(requestJson)

        // 3. 执行全局请求拦截器
        val interceptor = NetConfig.requestInterceptor // global interceptor
        interceptor?.interceptor(request)

        // 4. 记录返回类型
        val type = typeOf<GamResponse<FamilyOperationRecords>>()
        // This stores the expected generic type on the request before it is built, and step 6
        // hands the same type to the converter as a Java Type.
        setKType(request.okHttpRequest, type)

        // 5. 发送请求
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()

        // 6. 用请求的转换器解析响应体
        val result = try {
            // If conversion throws, the catches below rethrow or wrap the error and emit is never
            // reached, so the flow fails instead of emitting.
            converter(response.request).onConvert<GamResponse<FamilyOperationRecords>>(type.javaType, response) as GamResponse<FamilyOperationRecords>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", t)
        }

        collector.emit(result)
    }
}
