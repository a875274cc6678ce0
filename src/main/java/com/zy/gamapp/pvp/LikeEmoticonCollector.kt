/*
 * Receives the response to a like-emoticon request. It adds the returned emoticon to the shared
 * EmoticonCollectionManager and forwards the whole response to the observer. emit casts each value
 * and passes it to emitResponse, which hands the work to launchInScope on the given scope.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.EmoticonCollectionManager
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LikeEmoticonCollector<T>(private val scope: CoroutineScope, private val liveRequestCallback: LifecycleResponseObserver<EmoticonWrapper>) : FlowCollector<T> {

    /**
     * The emoticon is added only when data is non-null, but the response is posted either way, so
     * the observer also sees responses without data. The collection is updated before the post.
     */
    private fun addEmoticonAndNotify(value: GamResponse<EmoticonWrapper>, liveRequestCallback: LifecycleResponseObserver<EmoticonWrapper>){
        value.data?.let {
            EmoticonCollectionManager.addEmoticon(it.emoticon)
        }
        liveRequestCallback.postValue(value)
    }
    suspend fun emitResponse(value: GamResponse<EmoticonWrapper>){
        scope.launchInScope{
            addEmoticonAndNotify(value,liveRequestCallback)
        }
    }

    override suspend fun emit(value: T) {
        // The cast only checks the GamResponse type. A value that is not a GamResponse throws
        // ClassCastException here.
        emitResponse(value as GamResponse<EmoticonWrapper>)
    }
}
