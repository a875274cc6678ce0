/*
 * Posts a JSON body holding one id to the URL HttpManager returns for 224, converts the reply to
 * GamResponse<CheckRedPacketStatusResult>, and emits that single value to the collector it is
 * invoked with. As a suspend function over a FlowCollector, it can serve as the block of a cold
 * flow, so each collection repeats the whole request. The call blocks the current thread, and the
 * steps must run in order: intercept, type tag, build, execute, convert.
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

internal class RedPacketRepositoryQueryRedPacketClosure(
  private val id: Int,
  private val repository: RedPacketRepository,
) : suspend (FlowCollector<GamResponse<CheckRedPacketStatusResult>>) -> Unit {
  @OptIn(ExperimentalStdlibApi::class)
  public override suspend fun invoke(collector: FlowCollector<GamResponse<CheckRedPacketStatusResult>>) {
    val param = JSONObject()
    param.put("id", id)
    val requestParam = repository.wrapRequestParam("requestParam", param)
    val request = Net.post(HttpManager.getUrl(224))
    request.body = HttpManager.toRequestBody(requestParam)
    // Runs the request synchronously and converts the body to the declared response type
    NetConfig.requestInterceptor?.interceptor(request)
    // The tag is set before buildRequest so the built request carries the expected type for the
    // converter.
    setKType(request.okHttpRequest, typeOf<GamResponse<CheckRedPacketStatusResult>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    val result = try {
      converter(response.request)
        .onConvert<GamResponse<CheckRedPacketStatusResult>>(typeOf<GamResponse<CheckRedPacketStatusResult>>().javaType, response) as GamResponse<CheckRedPacketStatusResult>
    } catch (e: CancellationException) {
      // Cancellation and the library's own network errors pass through unchanged; any other
      // converter failure is wrapped with the response attached.
      throw e
    } catch (e: NetException) {
      throw e
    } catch (e: Throwable) {
      throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
    // Emission happens only after a successful conversion, so a failure ends the flow without a
    // value.
    collector.emit(result)
  }
}
