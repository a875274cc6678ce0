/*
 * Reuses FollowFragment's list, paging and tap handling, but fills the list from queryRecentChat.
 * Each contact's id, name and image become a ShareUser, with empty strings for nulls.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.model.GamResponse

/** The share sheet's page of the users I chatted with lately (one list, no further pages) */
class RecentContactFragment : FollowFragment() {

    override fun load(page: Int) {
        // Any later page is answered at once with no users. That is below PAGE_SIZE, so load more
        // ends.
        if (page > 1) {
            loaded(page, emptyList())
            return
        }
        viewModel.queryRecentChat(object : GamResponseObserver<CloseFriendsResponse>(this) {
            override fun onSuccessful(response: GamResponse<CloseFriendsResponse>) {
                loaded(1, response.data?.userNetizen.orEmpty().map {
                    ShareUser(it.toUserId ?: "", it.toUserName ?: "", it.toUserImage ?: "")
                })
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                failed(msg)
            }
        })
    }

    companion object {
        /**
         * Returns this subclass typed as FollowFragment, with the sheet and share set as in
         * FollowFragment.create.
         */
        fun create(shareUserListsBottomSheetDialogFragment: ShareUserListsBottomSheetDialogFragment, share: Int): FollowFragment {
            val fragment = RecentContactFragment()
            fragment.shareUserListsBottomSheetDialogFragment = shareUserListsBottomSheetDialogFragment
            fragment.share = share
            return fragment
        }
    }
}
