/*
 * Collects the response to a request that deletes emoticons, given as integer ids. Every response
 * is posted to the LifecycleResponseObserver. A task is then launched on the supplied scope that
 * removes those ids from EmoticonCollectionManager when the response succeeded.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.EmoticonCollectionManager
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * selectList holds the ids themselves, which are passed to removeEmoticon unchanged.
 */
class DeleteEmoticonIndexEmitter(private val liveRequestCallback: LifecycleResponseObserver<Empty>,
                                 private val scope: CoroutineScope,
                                 private val selectList: List<Int>) : FlowCollector<GamResponse<Empty>> {
    
    override suspend fun emit(response: GamResponse<Empty>) {
        handleResponse(response)
    }
    
    /**
     * Posts the response to the callback and schedules the local removal
     */
    private suspend fun handleResponse(response: GamResponse<Empty>) {
        // The observer hears about every response, and this happens before the removal is
        // launched.
        liveRequestCallback.postValue(response)
        // The removal is handed to launchInScope on the given scope instead of running within
        // emit.
        scope.launchInScope {
            removeSelectedEmoticonIndices(response, selectList)
        }
    }
    
    /**
     * Removes selected emoticon ids from collection when the request succeeded
     */
    private fun removeSelectedEmoticonIndices(response: GamResponse<Empty>, selectList: List<Int>) {
        // Removal happens only when resultCode is 0. Failed responses change nothing locally.
        if (response.resultCode == 0) {
            // For example, ids 4 and 9 with code 0 lead to removeEmoticon(4), removeEmoticon(9),
            // then a single update.
            selectList.forEach { item ->
                EmoticonCollectionManager.removeEmoticon(item)
            }
            // update runs once after the loop, even if the list is empty.
            EmoticonCollectionManager.update()
        }
    }
}
