/*
 * Forwards every GamResponse of UsersBanTalk that a flow emits straight to the observer given at
 * construction, with no filtering or change.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.UsersBanTalk
import kotlinx.coroutines.flow.FlowCollector

class BanTalkListEmitter(private val liveRequestCallback: GamResponseObserver<UsersBanTalk>) :
    FlowCollector<GamResponse<UsersBanTalk>> {
    /**
     * Runs once per collected value, in the order the flow emits them.
     */
    override suspend fun emit(value: GamResponse<UsersBanTalk>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<UsersBanTalk>) {
        liveRequestCallback.postValue(response)
    }
}
