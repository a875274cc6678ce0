package com.zy.gamapp.family.affinity

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.FamilyRelationRecord

/**
 * The grid of a user's affinity relations. A record's viewType tells the cells apart: -1 an empty
 * seat, -2 the full-width invite row, anything else a relation (the other user's head and the
 * relation's name and level). On one's own grid (isMine) the seats and the invite row open the
 * invite dialog and a relation opens its space; another's relation goes to onItemClick.
 */
class AffinityCardAdapter(
    private val fragmentManager: FragmentManager,
    private val isMine: Boolean,
    private val userId: String,
    private val onItemClick: (FamilyRelationRecord) -> Unit
) : BaseQuickAdapter<FamilyRelationRecord, BaseViewHolder>(R.layout.item_affinity_card) {

    init {
        setOnItemClickListener { _, _, position ->
            val record = data[position]
            if (record.viewType == -1 || record.viewType == -2) {
                if (isMine) {
                    AffinityInviteDialogFragment.newInstance()
                        .show(fragmentManager, "AffinityInviteDialogFragment")
                }
            } else if (isMine) {
                AffinityRelationSpaceDialogFragment.newInstance(record, userId)
                    .show(fragmentManager, "AffinityRelationSpaceDialogFragment")
            } else {
                onItemClick(record)
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int = data[position].viewType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == -2) R.layout.item_affinity_card_invite else R.layout.item_affinity_card)

    override fun convert(holder: BaseViewHolder, item: FamilyRelationRecord) {
        when (item.viewType) {
            -2 -> holder.setText(R.id.tv_invite, if (isMine) "邀请好友建立亲密关系" else "暂无更多关系")
            -1 -> {
                val head = holder.getView<AffinityHeadView>(R.id.affinity_head)
                head.setHead("")
                holder.setText(R.id.tv_name, "虚位以待")
            }
            else -> {
                // The other side of the relation is whichever user is not the grid's owner
                val other = if (item.toUserId?.toString() == userId) item.fromUserBase else item.toUserBase
                val type = item.relationConfig?.subType ?: 0
                val head = holder.getView<AffinityHeadView>(R.id.affinity_head)
                head.setHead(other?.headImgUrl ?: "")
                head.setText(type, item.expLevel ?: 0)
                head.setTextBg(type)
                holder.setText(R.id.tv_name, other?.nickName ?: "")
            }
        }
    }
}
