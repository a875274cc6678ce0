/*
 * Serializes a family response to JSON and stores it under key in the key-value store.
 */
package com.zy.gamapp.family

import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.CoroutineScope
import storage.KeyValueStore

/**
 * 缓存家族信息
 *
 * @see FamilyViewModel.fetchFamilyByIdNoCache
 */
internal class FamilyViewModelFetchFamilyByIdNoCacheClosure1x1x1(
    private val key: String,
    private val response: GamResponse<FamilyWrap>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This replaces whatever is already stored under key, so the newest response wins.
        KeyValueStore.getInstance()
            .putString(key, response.toJson())
    }
}
