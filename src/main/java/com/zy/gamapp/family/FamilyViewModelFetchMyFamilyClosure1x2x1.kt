/*
 * Suspending block to launch on a coroutine scope. It serialises the whole response, including
 * code and info as well as data, to JSON and stores it in KeyValueStore under the given key.
 */
package com.zy.gamapp.family

import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.CoroutineScope
import storage.KeyValueStore

/**
 * 保存到缓存存储
 * @param: key 缓存键
 * @param: response 网络响应
 */
internal class FamilyViewModelFetchMyFamilyClosure1x2x1(
    private val key: String,
    private val response: GamResponse<MyFamilyWrap>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        KeyValueStore.getInstance().putString(key, response.toJson())
    }
}
