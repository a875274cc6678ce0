/*
 * Collects the response of the move-emoticon request, reorders the local emoticon collection on
 * success, and then forwards the response to a lifecycle-bound observer. Both steps run inside the
 * block passed to launchInScope on the given scope.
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
 * The emoticonIndex is the position of the emoticon in EmoticonCollectionManager at the time the
 * collector is built.
 */
class MoveLikeEmotionCollector(
    private val scope: CoroutineScope,
    private val emoticonIndex: Int,
    private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>,
) : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: GamResponse<Empty>) {
        scope.launchInScope {
            // A result code of 0 counts as success, and only then is the local collection changed.
            if (response.resultCode == 0) {
                // Move the emoticon to the front of the collection
                EmoticonCollectionManager.removeEmoticon(emoticonIndex)?.let {
                    EmoticonCollectionManager.addEmoticon(it)
                }
            }
            // The response is posted whatever its result code, so observers see failures as well
            // as successes.
            liveRequestCallbackV2.postValue(response)
        }
    }
}
