/*
 * Serves a family lookup in two stages: any cached JSON response stored under key is parsed and
 * posted to the callback first, then the network flow for familyId is collected. Each response
 * with result code 0 and non-null data is written back to the store on an IO coroutine in the
 * owner's lifecycle scope. Result code 2017 instead posts an event carrying familyId to the event
 * bus. Errors and emitted values go to two further closures that share the same callback and
 * callbackCache flag.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.model.GamResponse
import eventbus.EventBusHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import storage.KeyValueStore

/**
 * 拉取家族信息的具体逻辑
 *
 * @param key 缓存key
 * @param callbackCache 是否已 [liveRequestCallback] 方式 postValue() 了缓存的数据
 * @param liveRequestCallback 拉取家族信息的回调
 * @param familyId 家族id
 * @param owner 生命周期 owner
 * @see com.zy.gamapp.family.FamilyViewModel.fetchFamilyById
 */
internal class FamilyViewModelFetchFamilyByIdClosure(
    private val key: String,
    private val callbackCache: AtomicReference<Boolean?>,
    private val liveRequestCallback: GamResponseObserver<FamilyWrap>,
    private val familyId: Int,
    private val owner: LifecycleOwner
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cachedData = KeyValueStore.getInstance().getString(key, "")
        // A missing or blank cache entry skips straight to the network request.
        if (!cachedData.isNullOrBlank()) {
            // The anonymous TypeToken subclass keeps the generic arguments, so Gson can build a
            // GamResponse<FamilyWrap> rather than a raw type.
            val type = (object : TypeToken<GamResponse<FamilyWrap>>() {}).type
            try {
                val response = GsonUtils.fromJson<GamResponse<FamilyWrap>>(cachedData, type)
                // The flag is set only after parsing succeeds, so a corrupt entry never marks the
                // cache as delivered.
                callbackCache.set(true)
                liveRequestCallback.postValue(response)
            } catch (t: Throwable) {
                // A bad cache entry is only printed, and the network request below still runs.
                t.printStackTrace()
            }
        }
        // The cache write is launched in owner.lifecycleScope rather than the calling scope, so it
        // is tied to the owner's lifecycle.
        GlobalGamRepository.getInstance()
            .fetchFamily(familyId)
            .onEach { response ->
                if (response.resultCode == 0 && response.data != null) { // 成功
                    // 开启 IO 协程更新缓存
                    owner.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = FamilyViewModelFetchFamilyByIdClosure1x1x1(key, response)
                    )
                } else if (response.resultCode == 2017) {
                    EventBusHelper.getBus().post(MessageEvent(112, familyId))
                }
            }
            .catch(FamilyViewModelFetchFamilyByIdClosure1x2(callbackCache, liveRequestCallback))
            .collect(FamilyViewModelFetchFamilyByIdClosure1x3(liveRequestCallback, callbackCache))
    }
}
