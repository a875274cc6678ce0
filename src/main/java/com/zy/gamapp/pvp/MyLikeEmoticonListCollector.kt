/*
 * Receives the response listing the user's liked emoticons and posts it to the observer. It then
 * replaces the shared EmoticonCollectionManager contents with the returned list. The observer is
 * notified first, and the collection is rebuilt later inside launchInScope, so the two steps run
 * in that order.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.EmoticonCollectionManager
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MyLikeEmoticonListCollector<T>(private val liveRequestCallback: LifecycleResponseObserver<EmoticonPackget>, private val scope: CoroutineScope) :
    FlowCollector<T> {

    /**
     * When data or myEmoticons is null, the collection is left as it was rather than cleared.
     * Otherwise flag(), clearEmoticons() and addAllEmoticons run in this order, so the old entries
     * are dropped before the new list is added and are not kept as duplicates.
     */
    private fun applyEmoticons(data: GamResponse<EmoticonPackget>) {
        data.data?.myEmoticons?.let { emoticons ->
            EmoticonCollectionManager.run {
                flag()
                clearEmoticons()
                addAllEmoticons(emoticons)
            }
        }
    }

    suspend fun emitResponse(data: GamResponse<EmoticonPackget>){
        // The post happens before the collection update is launched, so an observer reacting at
        // once may still read the old collection.
        liveRequestCallback.postValue(data)
        scope.launchInScope{
            applyEmoticons(data)
        }
    }

    override suspend fun emit(value: T) {
        emitResponse(value as GamResponse<EmoticonPackget>)
    }
}
