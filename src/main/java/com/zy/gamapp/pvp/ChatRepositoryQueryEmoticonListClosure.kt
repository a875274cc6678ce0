/*
 * Searches emoticons, optionally by keyword and by the hot flag, and emits the parsed GamResponse
 * into a flow. It follows the same steps as the other queries: build the JSON, wrap it through the
 * repository under "requestParam", post it, run the global interceptor, tag the expected type,
 * execute synchronously and convert. Each collection performs one blocking call.
 */
package com.zy.gamapp.pvp

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 根据条件查询表情包
 */
internal class ChatRepositoryQueryEmoticonListClosure(
    private val keyword: String?,
    private val isHot: Boolean,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<GifEmojiResponse>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<GifEmojiResponse>>) {
        val requestParam = JSONObject().apply {
            // A null or blank keyword, such as "  ", leaves the key out entirely, so the body
            // carries only row, isHot and isApi.
            if (!keyword.isNullOrBlank()) {
                put("keyword", keyword)
            }
            put("row", 55)
            put("isHot", isHot)
            put("isApi", true)
        }
        val wrappedParam = repository.wrapRequestParam("requestParam", requestParam)
        val request = Net.post(HttpManager.chatApiUrl(116))
        request.body = HttpManager.jsonBody(wrappedParam)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<GamResponse<GifEmojiResponse>>())
        // 同步执行请求并用请求上的转换器解析结果
        val okHttpRequest = request.buildRequest()
        // execute() blocks the calling thread, and its I/O errors are thrown outside the try, so
        // they propagate unwrapped rather than as ConvertException.
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        val result = try {
            val converted: Any? = response.request.converter()
                .onConvert(typeOf<GamResponse<GifEmojiResponse>>().javaType, response)
            // Only the GamResponse class is checked at runtime, because the generic argument is
            // erased. A null result fails this cast and is wrapped in ConvertException below.
            converted as GamResponse<GifEmojiResponse>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
