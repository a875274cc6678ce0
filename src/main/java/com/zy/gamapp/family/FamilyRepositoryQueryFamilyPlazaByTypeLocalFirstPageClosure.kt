/*
 * Flow body that reads the cached first page for one plaza type from KeyValueStore and emits it as
 * a GamResponse<Families>, or emits an empty response with resultCode -1 when nothing is stored.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.GsonUtils
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import storage.KeyValueStore

internal class FamilyRepositoryQueryFamilyPlazaByTypeLocalFirstPageClosure(
    val type: Int,
) : suspend (FlowCollector<GamResponse<Families>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Families>>) {
        // Cached first page for this plaza type; resultCode -1 marks a missing cache
        val s = KeyValueStore.getInstance().getString("queryFamilyPlazaByTypeFirstPageLocal_${type}", "")
        // Both a null and an empty stored string count as a missing cache, and return skips the
        // parse.
        if (s.isNullOrEmpty()) {
            collector.emit(GamResponse<Families>().apply { resultCode = -1 })
            return
        }
        // The token supplies the full generic type, without which Gson could not build the nested
        // Families data.
        val fromJson = GsonUtils.fromJson<GamResponse<Families>>(s, FamiliesResponseTypeToken().type)
        collector.emit(fromJson)
    }
}
