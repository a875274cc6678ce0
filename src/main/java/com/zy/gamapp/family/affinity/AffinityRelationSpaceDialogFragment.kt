package com.zy.gamapp.family.affinity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.faceunity.nama.dialog.BaseDialogFragment
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.DialogAffinityRelationSpaceBinding
import com.zy.gamapp.model.responseBean.FamilyRelationRecord
import eventbus.EventBusHelper

/**
 * The space of one affinity relation, opened from a relation on one's own affinity grid: both heads
 * (mine on the left), the relation's level and progress (set by the task page once the space is
 * loaded), the pair's tasks and reward (AffinityTaskFragment) and their memory record; from here the
 * relation is relieved (AffinityRelationRelieveDialog) or upgraded to playmates.
 */
class AffinityRelationSpaceDialogFragment : BaseDialogFragment<DialogAffinityRelationSpaceBinding>() {

    companion object {
        /** [userId] is the grid's owner: the other side of [record] is the one the space is shared with. */
        fun newInstance(record: FamilyRelationRecord, userId: String): AffinityRelationSpaceDialogFragment {
            val mine = record.fromUserId?.toString() == userId
            val me = if (mine) record.fromUserBase else record.toUserBase
            val other = if (mine) record.toUserBase else record.fromUserBase
            return AffinityRelationSpaceDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong("relationId", record.id ?: 0L)
                    putLong("fromUserId", me?.userId ?: 0L)
                    putLong("toUserId", other?.userId ?: 0L)
                    putString("headLeftUrl", me?.headImgUrl ?: "")
                    putString("headRightUrl", other?.headImgUrl ?: "")
                    putString("toUserName", other?.nickName ?: "")
                }
            }
        }
    }

    var relationId = 0L

    /** Shared with the relieve dialog, which sends the relieve through it. */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[AffinityViewModel::class.java] }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View =
        DialogAffinityRelationSpaceBinding.inflate(inflater, container, false).also { myBinding = it }.root

    override fun initView(view: View) {
        val args = requireArguments()
        relationId = args.getLong("relationId")
        val toUserId = args.getLong("toUserId")
        val headLeftUrl = args.getString("headLeftUrl") ?: ""
        val headRightUrl = args.getString("headRightUrl") ?: ""
        myBinding.headLeft.loadAvatar(headLeftUrl)
        myBinding.headRight.loadAvatar(headRightUrl)
        myBinding.vpSpace.adapter = AffinityRelationSpaceAdapter(
            this, relationId, headLeftUrl, headRightUrl, args.getLong("fromUserId"), toUserId,
            AffinityRelationSpaceDialogFragmentInitViewClosure
        )
        myBinding.tvTask.setOnDebouncedClickListener { myBinding.vpSpace.setCurrentItem(0, true) }
        myBinding.tvMemory.setOnDebouncedClickListener { myBinding.vpSpace.setCurrentItem(1, true) }
        myBinding.ivClose.setOnDebouncedClickListener { dismiss() }
        myBinding.tvUpgrade.setOnDebouncedClickListener(
            callback = AffinityRelationSpaceDialogFragmentInitViewClosure4(toUserId, args.getString("toUserName") ?: "", headRightUrl, this)
        )
        myBinding.tvRelieve.setOnDebouncedClickListener {
            AffinityRelationRelieveDialog.newInstance(relationId)
                .show(requireActivity().supportFragmentManager, "AffinityRelationRelieveDialog")
        }
        // a relieved relation leaves the space; the grid reloads on event 154
        viewModel.affinityOperationsLiveDate.observe(viewLifecycleOwner) {
            if (it?.get(true) == 1) {
                EventBusHelper.getInstance().post(MessageEvent(154))
                dismissAllowingStateLoss()
            }
        }
    }

    /** The relation's type and level, its days, and the progress of its closeness towards the next level. */
    fun setProgressBar(record: FamilyRelationRecord?) {
        if (record == null) return
        val type = record.relationConfig?.subType ?: 0
        myBinding.tvRelation.text = AffinityUtils.getAffinityText(type) + "lv.${record.expLevel ?: 0}"
        myBinding.tvRelation.setBackgroundResource(AffinityUtils.getAffinityTextBg(type))
        myBinding.tvDays.text = "相识第${record.startDay ?: 0}天"
        myBinding.pbRelation.max = (record.maxExpValue ?: 0L).toInt()
        myBinding.pbRelation.progress = (record.longExpValue ?: 0L).toInt()
        myBinding.tvExp.text = "${record.longExpValue ?: 0}/${record.maxExpValue ?: 0}"
    }
}
