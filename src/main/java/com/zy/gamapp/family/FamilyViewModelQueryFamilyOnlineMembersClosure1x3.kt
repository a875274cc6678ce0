/*
 * Receives responses whose data is a list of chat UI group member infos and posts each one to the
 * observer unchanged.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyOnlineMembersClosure1x3(
    private val liveRequestCallback: GamResponseObserver<List<GroupMemberInfo>>
) : FlowCollector<GamResponse<List<GroupMemberInfo>>> {

    /**
     * Runs once per emitted response.
     */
    override suspend fun emit(value: GamResponse<List<GroupMemberInfo>>) {
        liveRequestCallback.postValue(value)
    }

}
