/*
 * Looks up user details for a batch of chat conversations. It gathers their user ids, asks the
 * family repository for those users, then collects the result on the main thread. A collector
 * receives each result together with a map from user id to conversation, and a catch handler gets
 * any failure.
 */
package com.zy.gamapp.family

import androidx.lifecycle.Lifecycle
import com.drake.net.scope.AndroidScope
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 加载最新消息的历史聊天用户信息
 */
internal class FamilyViewModelQueryRecentChatDoConversationConverClosure(
    private val conversations: List<ConversationInfo>,
    private val viewModel: FamilyViewModel,
    private val liveRequestCallback: GamResponseObserver<CloseFriendsResponse>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val idList = mutableListOf<String>()
        val idToConversation = mutableMapOf<String, ConversationInfo>()
        // A repeated userId is added to the list twice, but the map keeps only the last
        // conversation for it; an empty conversation list still sends the query.
        conversations.forEach {
            val friendId = it.userId
            idList.add(friendId)
            idToConversation[it.userId] = it
        }
        val flow = viewModel.familyRepository.queryUserList(idList)
        // The scope is cancelled at ON_DESTROY of the callback's lifecycle owner, so collection
        // stops once that owner is destroyed.
        AndroidScope(liveRequestCallback.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY, Dispatchers.Main)
            .launch {
                //开始查询
                flow.collect(
                    FamilyViewModelQueryRecentChatDoConversationConverInvokeSuspendInlinedLaunchInDefaultClosure1x1x1(
                        this, liveRequestCallback, idToConversation
                    )
                )
            }
            .catch(FamilyViewModelQueryRecentChatDoConversationConverClosure1x3(liveRequestCallback))
    }
}
