/*
 * Serializes the held response to JSON and writes it to the default key-value store under key,
 * replacing any earlier value there, while the scope argument is ignored.
 */
package com.zy.gamapp.family

import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.CoroutineScope
import storage.KeyValueStore

internal class FamilyViewModelFetchMyFamilyFromServerClosure1x1x1(
    private val key: String,
    private val response: GamResponse<MyFamilyWrap>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        KeyValueStore.defaultStore().putString(key, response.toJson())
    }
}
