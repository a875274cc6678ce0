/*
 * Sends a red packet by posting amount, message, total count and an optional family id to the URL
 * for 222, then emits the decoded GamResponse<CheckRedPacketStatusResult> once. The class captures
 * its arguments at construction, so every invocation resends the same packet. Like the query
 * closures, it blocks while executing and must intercept and type-tag the request before building
 * it.
 */
package com.zy.gamapp.redpackage

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class RedPacketRepositorySendRedPacketClosure(
  private val amount: Int,
  private val words: String,
  private val totalCount: Int,
  private val familyId: Int?,
  private val repository: RedPacketRepository,
) : suspend (FlowCollector<GamResponse<CheckRedPacketStatusResult>>) -> Unit {
  @OptIn(ExperimentalStdlibApi::class)
  public override suspend fun invoke(collector: FlowCollector<GamResponse<CheckRedPacketStatusResult>>) {
    val param = JSONObject()
    param.put("amount", amount)
    param.put("message", words)
    param.put("totalCount", totalCount)
    // A null familyId leaves the key out rather than sending null; amount 100, totalCount 5 and no
    // family give a body with only amount, message and totalCount.
    if (familyId != null) param.put("familyId", familyId)
    val requestParam = repository.wrapRequestParam("requestParam", param)
    val request = Net.post(HttpManager.getUrl(222))
    request.body = HttpManager.toRequestBody(requestParam)
    // Runs the request synchronously and converts the body to the declared response type
    NetConfig.requestInterceptor?.interceptor(request)
    setKType(request.okHttpRequest, typeOf<GamResponse<CheckRedPacketStatusResult>>())
    val okHttpRequest = request.buildRequest()
    // A second invocation posts again, sending a further packet.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    val result = try {
      converter(response.request)
        .onConvert<GamResponse<CheckRedPacketStatusResult>>(typeOf<GamResponse<CheckRedPacketStatusResult>>().javaType, response) as GamResponse<CheckRedPacketStatusResult>
    } catch (e: CancellationException) {
      throw e
    } catch (e: NetException) {
      throw e
    } catch (e: Throwable) {
      // Anything other than cancellation or a NetException is rethrown as ConvertException with
      // the response attached.
      throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
    collector.emit(result)
  }
}
