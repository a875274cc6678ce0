/*
 * Requests one page of covers by posting a fixed type, the page number and a page size to the
 * paged URL for 172, then emits the decoded GamResponse<CoverData> once per invocation. Request
 * building, interception, type tagging, a blocking execute and conversion run in the same order as
 * the other closures here.
 */
package com.zy.gamapp.redpackage

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class RedPacketRepositoryQueryRedPacketCoverClosure(
  private val page: Int,
  private val repository: RedPacketRepository,
) : suspend (FlowCollector<GamResponse<CoverData>>) -> Unit {
  @OptIn(ExperimentalStdlibApi::class)
  public override suspend fun invoke(collector: FlowCollector<GamResponse<CoverData>>) {
    val param = JSONObject()
    param.put("type", 8)
    param.put("pageNum", page)
    // Type and page size never vary; for page 3 the body holds type 8, pageNum 3 and pageSize 200.
    param.put("pageSize", 200)
    val requestParam = repository.wrapRequestParam("requestParam", param)
    val request = Net.post(HttpManager.getPagedUrl(172))
    request.body = HttpManager.toRequestBody(requestParam)
    // Runs the request synchronously and converts the body to the declared response type
    NetConfig.requestInterceptor?.interceptor(request)
    setKType(request.okHttpRequest, typeOf<GamResponse<CoverData>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    val result = try {
      converter(response.request)
        .onConvert<GamResponse<CoverData>>(typeOf<GamResponse<CoverData>>().javaType, response) as GamResponse<CoverData>
    } catch (e: CancellationException) {
      throw e
    } catch (e: NetException) {
      throw e
    } catch (e: Throwable) {
      // Failures thrown by execute() happen before this try block, so they propagate without being
      // wrapped.
      throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
    collector.emit(result)
  }
}
