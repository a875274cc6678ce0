/*
 * Adapts an online members flow into one of group member infos by rebuilding each response with
 * the same code, the same info and mapped members, then emitting it to the wrapped collector.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/** Converts an online members response into a response holding group member infos. */
class OnlineMembersMapCollector(
    private val downstream: FlowCollector<GamResponse<List<GroupMemberInfo>>>
): FlowCollector<GamResponse<OnLineMembers>> {

    override suspend fun emit(value: GamResponse<OnLineMembers>) {
        downstream.emit(
            GamResponse<List<GroupMemberInfo>>().apply {
                resultCode = value.resultCode
                resultInfo = value.resultInfo
                // Null data or a null member list leaves data null, and members keep their order.
                data = value.data?.onlineMembers?.map {
                    GroupMemberInfo().apply {
                        // The user id is stored as its string form.
                        account = it.userId.toString()
                        iconUrl = it.headImgUrl
                        nameCard = it.nickName
                        userStatus = it.userStatus
                        partyId = it.partyId
                    }
                }
            }
        )
    }

}
