/*
 * Reads a cached plaza tab response from the key-value store instead of the network and emits it
 * as one flow value. A missing or empty cache yields a response with result code -1 rather than an
 * error.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import storage.KeyValueStore

internal class FamilyRepositoryLoadPlazaTabLocalClosure :
    suspend (FlowCollector<GamResponse<PlazaTab>>) -> Unit {

    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<GamResponse<PlazaTab>>) {
        val jsonString = KeyValueStore.getInstance().getString(
            "plazaTabLocal", ""
        );
        // Nothing cached: emit a response marked as failed
        if (jsonString.isNullOrEmpty()) {
            val messagesDynamicData = GamResponse<PlazaTab>()
            messagesDynamicData.resultCode = -1
            collector.emit(messagesDynamicData)
            return
        }
        // The anonymous TypeToken subclass keeps the generic argument PlazaTab at runtime, which
        // Gson needs to build the nested data.
        val messagesDynamicType =
            object : com.google.gson.reflect.TypeToken<GamResponse<PlazaTab>>() {}.type
        val messagesDynamicData =
            com.blankj.utilcode.util.GsonUtils.fromJson<GamResponse<PlazaTab>>(
                jsonString,
                messagesDynamicType
            )
        collector.emit(
            messagesDynamicData
        )
    }
}
