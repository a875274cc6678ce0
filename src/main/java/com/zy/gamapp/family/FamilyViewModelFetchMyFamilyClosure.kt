/*
 * Runs as a coroutine body that first posts any locally held family data to the observer and then
 * collects a fresh fetch from the repository. The in-memory FamilyCache is preferred, and the JSON
 * string stored under key is parsed only when it reports no family. callbackCache is set to true
 * whenever a cached value was posted, and it is handed to the catch and collect handlers of the
 * refresh.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner
import family.state.FamilyCache
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.runOnOwner
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import storage.KeyValueStore

internal class FamilyViewModelFetchMyFamilyClosure(
    private val liveRequestCallback: GamResponseObserver<MyFamilyWrap>,
    private val key: String,
    private val callbackCache: AtomicReference<Boolean?>,
    private val owner: LifecycleOwner,
    private val model: FamilyViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Post locally cached data first, then refresh from the repository
        val hasCache = FamilyCache.hasFamily()
        if (hasCache) {
            try {
                val myFamilyResp = GamResponse<MyFamilyWrap>()
                // Code 0 is the value FetchMyFamilyCollector treats as success, so this
                // synthesized response looks like a normal successful one.
                myFamilyResp.resultCode = 0
                // If familyWrap is null or the conversion throws, the empty catch drops the error,
                // nothing is posted and callbackCache keeps its earlier value.
                myFamilyResp.data = FamilyCache.familyWrap!!.toMyFamilyWrap()
                liveRequestCallback.postValue(myFamilyResp)
                callbackCache.set(true)
            } catch (e: Throwable) {
            }
        } else {
            // The "" default makes a missing entry blank, so the isNullOrBlank check skips it.
            val cache = KeyValueStore.defaultStore().getString(key, "")
            if (!cache.isNullOrBlank()) {
                // The TypeToken keeps the generic argument, so Gson can build data as
                // MyFamilyWrap.
                val responseType = object : TypeToken<GamResponse<MyFamilyWrap>>() {}.type
                try {
                    val response = GsonUtils.fromJson<GamResponse<MyFamilyWrap>>(cache, responseType)
                    liveRequestCallback.postValue(response)
                    callbackCache.set(true)
                    response.data?.let { wrap -> owner.runOnOwner(FamilyViewModelFetchMyFamilyClosure1x1x1(wrap)) }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        // The refresh runs whether or not a cached value was posted.
        GlobalGamRepository.getInstance().fetchMyFamily()
            .let { src -> FetchMyFamilyFlow(src, owner, key, model) }
            .catch(FamilyViewModelFetchMyFamilyClosure1x3(callbackCache, liveRequestCallback))
            .collect(FamilyViewModelFetchMyFamilyClosure1x4(liveRequestCallback, callbackCache))
    }
}
