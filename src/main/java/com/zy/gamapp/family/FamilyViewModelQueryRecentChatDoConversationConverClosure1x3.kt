/*
 * Error handler for the non-suspending AndroidScope path of the recent-chat conversion. It reports
 * the throwable to the CloseFriendsResponse observer as code -1000 with HttpManager.toErrorMessage
 * text.
 */
package com.zy.gamapp.family

import com.drake.net.scope.AndroidScope
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.HttpManager

class FamilyViewModelQueryRecentChatDoConversationConverClosure1x3 internal constructor(val liveRequestCallback: GamResponseObserver<CloseFriendsResponse>) :
    (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, it: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(it));
    }
}
