/*
 * Shows a dialog whose close button simply dismisses it and whose upgrade button opens
 * AffinityBuildRelationDialogFragment with the same user and relation values, then dismisses
 * itself. newInstance packs those four values into the arguments bundle, and initView reads them
 * back into fields before wiring the two buttons, so the dialog should be created through
 * newInstance.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.faceunity.nama.dialog.BaseDialogFragment
import com.zy.gamapp.databinding.DialogPlaymateUpgradeBinding

/**
 * 亲密等级升级为伙伴的绑定
 */
class PlaymateUpgradeIntroduceDialogFragment : BaseDialogFragment<DialogPlaymateUpgradeBinding>() {
    /**
     * Copied from arguments in initView and passed on unchanged; they keep 0 or empty text when no
     * arguments were set.
     */
    private var toUserId = 0L
    private var toUserName = ""
    private var toUserHeadUrl = ""
    private var relationId = 0L
    override fun createDialogView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // attachToParent is false because the root is returned to the caller rather than added to
        // the container here.
        myBinding = DialogPlaymateUpgradeBinding.inflate(inflater!!, container, false)
        return myBinding!!.root
    }

    override fun initView(view: View?) {
        arguments?.let {
            toUserId = it.getLong("toUserId")
            toUserName = it.getString("toUserName").orEmpty()
            toUserHeadUrl = it.getString("toUserHeadUrl").orEmpty()
            relationId = it.getLong("relationId")
        }
        myBinding!!.ivClose.setOnClickListener {
            dismiss()
        }
        myBinding!!.tvUpgrade.setOnClickListener {
            // Shown on the activity's fragment manager, so the new dialog is not a child of this
            // one and stays open after the dismiss below.
            AffinityBuildRelationDialogFragment.newInstance(
                toUserId, toUserName, toUserHeadUrl, relationId
            )
                .show(
                    requireActivity().supportFragmentManager,
                    AffinityBuildRelationDialogFragment::class.java.simpleName
                )
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            toUserId: Long?,
            toUserName: String?,
            toUserHeadUrl: String?,
            relationId: Long?
        ): PlaymateUpgradeIntroduceDialogFragment {
            val fragment = PlaymateUpgradeIntroduceDialogFragment()
            val bundle = Bundle()
            // Null inputs become 0 or empty text, so a receiver cannot tell a missing id from 0.
            bundle.putLong("toUserId", toUserId ?: 0L)
            bundle.putString("toUserName", toUserName ?: "")
            bundle.putString("toUserHeadUrl", toUserHeadUrl ?: "")
            bundle.putLong("relationId", relationId ?: 0L)
            fragment.arguments = bundle
            return fragment
        }
    }
}
