/*
 * Gathers recent-chat conversations and hands them, with the observer and view model, to
 * FamilyViewModel.queryRecentChatDoConversationConver. Where the data comes from depends on
 * whether the conversation manager has already loaded its data. Either way the same converter
 * receives the list.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import kotlinx.coroutines.CoroutineScope

class FamilyViewModelQueryRecentChatClosure internal constructor(val liveRequestCallback: GamResponseObserver<CloseFriendsResponse>,val model: FamilyViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 是否已加载会话数据？若没加载，则异步加载会话数据
        if (!ConversationManagerKit.getInstance().isLoadData) {
            // The converter runs inside the manager's callback, so the list is passed on as
            // delivered, without the id filter below.
            ConversationManagerKit.getInstance().getConversationList(
                53
            ) { FamilyViewModel.queryRecentChatDoConversationConver(liveRequestCallback, model, it) }
        } else {// 使用缓存
            val dataSource = ConversationManagerKit.getInstance().getRecentChatConversationList(
                50
            )
            val removes: MutableList<ConversationInfo> = ArrayList<ConversationInfo>()
            for (info in dataSource) {
                // Conversations with these two ids are skipped. Every other entry goes into
                // removes, which is the list actually handed on.
                if ("-2015" == info.id || "-2016" == info.id) {
                    continue
                }
                removes.add(info)
            }
            FamilyViewModel.queryRecentChatDoConversationConver(liveRequestCallback,model, removes);
        }
    }
}
