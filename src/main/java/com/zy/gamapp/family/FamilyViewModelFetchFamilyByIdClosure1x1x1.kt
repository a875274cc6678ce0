/*
 * Caches a family response by serializing it to JSON with toJson and storing that string in
 * KeyValueStore under the given key.
 */
package com.zy.gamapp.family

import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.CoroutineScope
import storage.KeyValueStore

class FamilyViewModelFetchFamilyByIdClosure1x1x1(
    private val key: String,
    private val response: GamResponse<FamilyWrap>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        KeyValueStore.getInstance().putString(key, response.toJson())
    }
}
