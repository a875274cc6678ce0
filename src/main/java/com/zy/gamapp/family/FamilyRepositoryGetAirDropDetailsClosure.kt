/*
 * Fetches one GamResponse<AirdropDetails> for a bag by sending only bagId. The body is wrapped by
 * the repository under requestParam and posted with a blocking OkHttp call. The reply is converted
 * with the converter attached to the request, and the result is emitted once to the collector.
 */
package com.zy.gamapp.family

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException
import org.json.JSONObject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class FamilyRepositoryGetAirDropDetailsClosure(
    val bagId:String,
    val repository:FamilyRepository
) : suspend (FlowCollector<GamResponse<AirdropDetails>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector:FlowCollector<GamResponse<AirdropDetails>>){
        val json:JSONObject= JSONObject()
        json.put("bagId",bagId)

        // wrapRequestParam receives the key and the JSON, and its result becomes the request body
        // through buildBody.
        val data=repository.wrapRequestParam("requestParam",json)
        val manager=HttpManager.instance
        val request=Net.post(manager.apiUrl(280))
        request.body = manager.buildBody(data)
        // The interceptor is optional: when none is configured, the safe call skips it and the
        // request goes out as built.
        NetConfig.requestInterceptor?.interceptor(request)
        setKType(request.okHttpRequest,typeOf<GamResponse<AirdropDetails>>())

        // Executes the call synchronously and converts the body with the request's converter
        val okHttpRequest=request.buildRequest()
        val response=request.okHttpClient.newCall(okHttpRequest).execute()
        val rawResponse=try {
            // The converter is looked up from the response's request, so it is the one attached
            // while the request was built.
            converter(response.request)
                .onConvert<GamResponse<AirdropDetails>>(typeOf<GamResponse<AirdropDetails>>().javaType,response) as GamResponse<AirdropDetails>
        } catch (e:CancellationException){
            throw e
        } catch (e:NetException){
            // NetException subclasses pass through as-is, while unexpected throwables are wrapped
            // below.
            throw e
        } catch (e:Throwable){
            throw ConvertException(response,"An unexpected error occurred in the converter",e)
        }
        // Emission happens only after conversion succeeds, so any thrown exception ends the flow
        // with nothing emitted.
        collector.emit(rawResponse)
    }
}
