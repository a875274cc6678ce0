/*
 * Requests statistics for one family and data type, then emits the single parsed DataWrap response
 * into the collecting flow.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQueryFamilyStatistiscClosure(
        private val dataType: Int,
        private val familyId: Int,
        private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<DataWrap>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<DataWrap>>) {
        val requestParam = JSONObject().apply {
            put("dataType", dataType)
            put("familyId", familyId)
        }
        // The parameters go through wrapRequestParam with the requestParam key, and its result,
        // not the raw object, becomes the request body.
        val jsonRequestData = repository.wrapRequestParam("requestParam", requestParam)
        // If execute throws, emit is skipped and the exception leaves invoke.
        collector.emit(Net.post(HttpManager.instance.buildLivePath(229)).apply {
            body = HttpManager.instance.toJsonRequestBody(jsonRequestData)
        }.execute<GamResponse<DataWrap>>())
    }
}
