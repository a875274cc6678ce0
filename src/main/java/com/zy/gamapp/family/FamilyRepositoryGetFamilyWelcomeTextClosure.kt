/*
 * Builds a JSON body holding the given type, has the repository wrap it under the key
 * requestParam, posts it through LiveApi and emits the one typed response to the flow collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** 取得家族歡迎文字。 */
internal class FamilyRepositoryGetFamilyWelcomeTextClosure(
    private val type: String,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyWelComeText>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyWelComeText>>) {
        val requestParam = JSONObject()
        requestParam.put("type", type)
        // Emits only after post returns, so if post throws, nothing is emitted.
        collector.emit(
            HttpManager.LiveApi.post<GamResponse<FamilyWelComeText>>(
                245,
                repository.wrapRequestParam("requestParam", requestParam),
            )
        )
    }
}
