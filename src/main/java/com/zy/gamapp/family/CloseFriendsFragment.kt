/*
 * Fills a FollowFragment page with close friends: load asks the view model for one page, then
 * passes the entries to loaded as ShareUser values, or passes the failure message to failed.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.model.GamResponse

/** The share sheet's page of my close friends */
class CloseFriendsFragment : FollowFragment() {

    override fun load(page: Int) {
        viewModel.queryCloseFriends(page, object : GamResponseObserver<CloseFriendsResponse>(this) {
            override fun onSuccessful(response: GamResponse<CloseFriendsResponse>) {
                loaded(page, response.data?.userNetizen.orEmpty().map {
                    // A missing id, name or image becomes an empty string, so the entry is kept
                    // rather than dropped; absent data or an absent list gives an empty page.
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
        fun create(shareUserListsBottomSheetDialogFragment: ShareUserListsBottomSheetDialogFragment, share: Int): FollowFragment {
            val fragment = CloseFriendsFragment()
            fragment.shareUserListsBottomSheetDialogFragment = shareUserListsBottomSheetDialogFragment
            fragment.share = share
            return fragment
        }
    }
}
