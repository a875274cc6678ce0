/*
 * Builds a JSON body from bagId and isGetUsable, posts it through the shared HttpManager with a
 * blocking call, converts the reply to GamResponse<AirdropDetails> and emits that single value to
 * the collector. The class is itself a suspend function type, so it can be passed directly to a
 * flow builder.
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

internal class FamilyRepositoryGetAirDropClosure(
    val bagId:String,
    val isGetUsable:Boolean,
    val repository:FamilyRepository
) : suspend (FlowCollector<GamResponse<AirdropDetails>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector:FlowCollector<GamResponse<AirdropDetails>>){
        val json:JSONObject= JSONObject()
        json.put("bagId",bagId)
        // Stored as a JSON boolean, so bagId "abc" with true yields
        // {"bagId":"abc","isGetUsable":true} before wrapping.
        json.put("isGetUsable",isGetUsable)

        val data=repository.wrapRequestParam("requestParam",json)
        val manager=HttpManager.instance
        val request=Net.post(manager.apiUrl(279))
        request.body = manager.buildBody(data)
        NetConfig.requestInterceptor?.interceptor(request)
        // Runs after the interceptor and before buildRequest, so the built request carries this
        // target type.
        setKType(request.okHttpRequest,typeOf<GamResponse<AirdropDetails>>())

        // Executes the call synchronously and converts the body with the request's converter
        val okHttpRequest=request.buildRequest()
        // execute() blocks the current thread until the reply arrives, so the flow's dispatcher
        // decides which thread waits.
        val response=request.okHttpClient.newCall(okHttpRequest).execute()
        val rawResponse=try {
            converter(response.request)
                .onConvert<GamResponse<AirdropDetails>>(typeOf<GamResponse<AirdropDetails>>().javaType,response) as GamResponse<AirdropDetails>
        } catch (e:CancellationException){
            // Coroutine cancellation is rethrown untouched so it still stops the collecting
            // coroutine.
            throw e
        } catch (e:NetException){
            throw e
        } catch (e:Throwable){
            // Any other converter failure is wrapped in ConvertException with the response
            // attached.
            throw ConvertException(response,"An unexpected error occurred in the converter",e)
        }
        collector.emit(rawResponse)
    }
}
