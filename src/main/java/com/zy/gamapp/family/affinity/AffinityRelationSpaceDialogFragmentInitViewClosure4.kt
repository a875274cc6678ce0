/*
 * Captures the target user's id, name and avatar url along with the owning dialog fragment. On a
 * view click it builds the upgrade-introduction dialog from those values plus that fragment's
 * current relationId.
 */
package com.zy.gamapp.family.affinity

import android.view.View

/**
 * Click handler that opens the playmate upgrade introduction dialog for the target user.
 */
internal class AffinityRelationSpaceDialogFragmentInitViewClosure4(
    private val toUserId: Long,
    private val toUserName: String,
    private val toUserHeadUrl: String,
    private val dialogFragment: AffinityRelationSpaceDialogFragment
) : Function1<View, Unit> {

    /**
     * Shown on the activity's fragment manager and tagged with the class's simple name;
     * requireActivity throws if the fragment is detached at click time.
     */
    override fun invoke(it: View) {
        PlaymateUpgradeIntroduceDialogFragment.newInstance(
            toUserId,
            toUserName,
            toUserHeadUrl,
            dialogFragment.relationId
        ).show(
            dialogFragment.requireActivity().supportFragmentManager,
            PlaymateUpgradeIntroduceDialogFragment::class.java.simpleName
        )
    }
}
