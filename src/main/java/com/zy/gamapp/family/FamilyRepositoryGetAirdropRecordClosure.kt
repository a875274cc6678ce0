/*
 * Requests one page of air-drop records and emits the converted GamResponse<AirdropDetails> to the
 * collector. The page number comes from the caller and the page size is fixed. The JSON is wrapped
 * by the repository and posted through HttpManager. The call then executes synchronously, and the
 * body is converted with the request's converter.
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

internal class FamilyRepositoryGetAirdropRecordClosure(
    val pageNum:Int,
    val repository:FamilyRepository
) : suspend (FlowCollector<GamResponse<AirdropDetails>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector:FlowCollector<GamResponse<AirdropDetails>>){
        val json:JSONObject= JSONObject()
        json.put("pageNum",pageNum)
        // Page size is hard-coded, so pageNum 2 sends {"pageNum":2,"pageSize":20} and callers
        // cannot change the size.
        json.put("pageSize",20)

        val data=repository.wrapRequestParam("requestParam",json)
        val manager=HttpManager.instance
        val request=Net.post(manager.apiUrl(282))
        request.body = manager.buildBody(data)
        NetConfig.requestInterceptor?.interceptor(request)
        // The expected type is recorded on the request before buildRequest so the built request
        // carries it.
        setKType(request.okHttpRequest,typeOf<GamResponse<AirdropDetails>>())

        // Executes the call synchronously and converts the body with the request's converter
        val okHttpRequest=request.buildRequest()
        val response=request.okHttpClient.newCall(okHttpRequest).execute()
        val rawResponse=try {
            converter(response.request)
                .onConvert<GamResponse<AirdropDetails>>(typeOf<GamResponse<AirdropDetails>>().javaType,response) as GamResponse<AirdropDetails>
        } catch (e:CancellationException){
            // Cancellation is rethrown so the coroutine still stops rather than surfacing as a
            // conversion error.
            throw e
        } catch (e:NetException){
            throw e
        } catch (e:Throwable){
            // Converter failures other than NetException become ConvertException carrying the
            // response.
            throw ConvertException(response,"An unexpected error occurred in the converter",e)
        }
        // Exactly one value is emitted per invocation, and only when the call and conversion both
        // succeed.
        collector.emit(rawResponse)
    }
}
