/*
 * Collects the response to a request that deletes emoticons, given as Emoticon objects. Each
 * response is first posted to the LifecycleResponseObserver. After that, a task is launched on the
 * supplied scope that removes the selected emoticons from EmoticonCollectionManager, but only when
 * the response reports success.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.Emoticon
import com.tencent.qcloud.tim.uikit.component.face.EmoticonCollectionManager
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * selectList is captured when the emitter is built and read only after a response arrives, so it
 * holds the emoticons the request was made for.
 */
class DeleteEmoticonEmitter(private val liveRequestCallback: LifecycleResponseObserver<Empty>,
                            private val scope: CoroutineScope,
                            private val selectList: List<Emoticon>) : FlowCollector<GamResponse<Empty>> {
    
    override suspend fun emit(response: GamResponse<Empty>) {
        handleResponse(response)
    }
    
    /**
     * Posts the response to the callback and schedules the local removal
     */
    private suspend fun handleResponse(response: GamResponse<Empty>) {
        // Posting happens for every response, before the removal is launched.
        liveRequestCallback.postValue(response)
        // The removal runs through launchInScope on the given scope rather than directly inside
        // emit.
        scope.launchInScope {
            removeSelectedEmoticons(response, selectList)
        }
    }
    
    /**
     * Removes selected emoticons from collection when the request succeeded
     */
    private fun removeSelectedEmoticons(response: GamResponse<Empty>, selectList: List<Emoticon>) {
        // Only resultCode 0 counts as success. Any other code leaves the local collection
        // untouched.
        if (response.resultCode == 0) {
            // Each item is removed by its id. For example, with two selected emoticons and code 0,
            // removeEmoticon is called twice and update is called once.
            selectList.forEach { item ->
                EmoticonCollectionManager.removeEmoticon(item.id)
            }
            // update is called once after all removals. With code 0 and an empty selectList, it
            // still runs.
            EmoticonCollectionManager.update()
        }
    }
}
