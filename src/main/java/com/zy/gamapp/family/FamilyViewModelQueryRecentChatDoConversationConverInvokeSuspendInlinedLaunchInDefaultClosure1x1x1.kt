/*
 * Turns a RecentUsers response into a CloseFriendsResponse and posts it to the observer. Each user
 * is joined with its conversation through conversationMap, keyed by the user id as a string. Every
 * posted response carries resultCode 0, including when the user list is null or empty, so callers
 * get an empty list instead of an error.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.LogUtils
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.zy.gamapp.base.GamResponseObserver
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryRecentChatDoConversationConverInvokeSuspendInlinedLaunchInDefaultClosure1x1x1 internal constructor(
    val scope: CoroutineScope,
    val liveRequestCallback: GamResponseObserver<CloseFriendsResponse>,
    val conversationMap: Map<String, ConversationInfo>
) : FlowCollector<GamResponse<RecentUsers>> {
    override suspend fun emit(value: GamResponse<RecentUsers>) {
        val recentUsers = value
        // A null data object, a null list and an empty list all take this branch. It posts an
        // empty userNetizen list rather than leaving the observer without a value.
        if (recentUsers.data?.userList.isNullOrEmpty()) {
            val closeFriendsResponse = CloseFriendsResponse();
            closeFriendsResponse.userNetizen = emptyList();
            val response = GamResponse<CloseFriendsResponse>();
            response.resultCode = 0;
            response.data = closeFriendsResponse;
            liveRequestCallback.postValue(response);
            return;
        }
        val closeFriendsResponse = CloseFriendsResponse();
        val result = ArrayList<CloseFriendsResponse.UserNetizen>();
        // This is reached only when the check above found a non-empty list, which is what the
        // non-null assertion relies on.
        for (info in recentUsers.data?.userList!!) {
            val userNetizen = CloseFriendsResponse.UserNetizen();
            userNetizen.userId = info.userId.toString();
            userNetizen.onLine = info.online.toString();
            userNetizen.toUserImage = info.headImgUrl;
            userNetizen.toUserName = info.nickName;
            // The lookup key is the user id as a string, so id 42 matches the map entry "42".
            val conversationInfo = conversationMap[info.userId.toString()];
            if (conversationInfo?.lastMessage != null) {
                val lastMessage =
                    conversationMap[info.userId.toString()]!!.lastMessage.extra;
                userNetizen.declaration = lastMessage?.toString()
            } else {
                // Users with no conversation or no last message get an empty declaration, and the
                // lookup result is logged as JSON.
                userNetizen.declaration =
                    "";
                LogUtils.e("conversationInfo:", conversationInfo?.toJson())
            }
            // closeNum is always blank here because this source has no count to supply.
            userNetizen.closeNum = "";
            result.add(userNetizen);
        }
        closeFriendsResponse.userNetizen = result;
        val response = GamResponse<CloseFriendsResponse>();
        response.resultCode = 0;
        response.data = closeFriendsResponse;
        liveRequestCallback.postValue(response);
        return;
    }
}
