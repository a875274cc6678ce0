/*
 * A FollowFragment subclass whose like type is 2. Its factories attach the share bottom sheet and,
 * in one overload, a share value before returning the fragment.
 */
package com.zy.gamapp.family

class FansFragment : FollowFragment() {

    companion object {
        fun create(shareUserListsBottomSheetDialogFragment: ShareUserListsBottomSheetDialogFragment): FollowFragment {
            val fragment = FansFragment()
            fragment.shareUserListsBottomSheetDialogFragment = shareUserListsBottomSheetDialogFragment
            return fragment
        }

        /**
         * The one-argument overload leaves share unset, at whatever FollowFragment gives it.
         */
        fun create(shareUserListsBottomSheetDialogFragment: ShareUserListsBottomSheetDialogFragment,
                   share: Int): FollowFragment {
            val fragment = FansFragment()
            fragment.shareUserListsBottomSheetDialogFragment = shareUserListsBottomSheetDialogFragment
            fragment.share = share
            return fragment
        }
    }

    override fun getLikeType(): Int {
        return 2
    }
}
