/*
 * Sends one paged request for family recruit records and emits the parsed response once to the
 * flow collector each time the closure is invoked.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Because it implements a suspend function type, an instance can serve directly as a flow block;
 * page and size are passed through without checks.
 */
internal class FamilyRepositoryQueryFamilyRecruitRecordClosure(
        private val page: Int,
        private val size: Int,
        private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyRecruit>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyRecruit>>) {
        val requestParam = JSONObject().apply {
            put("pageNum", page)
            put("pageSize", size)
        }
        val jsonRequestData = repository.wrapRequestParam("requestParam", requestParam)
        collector.emit(Net.post(HttpManager.instance.buildLivePath(269)).apply {
            body = HttpManager.instance.toJsonRequestBody(jsonRequestData)
        }.execute<GamResponse<FamilyRecruit>>())
    }
}
