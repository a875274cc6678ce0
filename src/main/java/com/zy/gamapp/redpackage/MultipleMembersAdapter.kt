package com.zy.gamapp.redpackage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.family.Family
import com.zy.gamapp.family.FamilyMemberListItem
import com.zy.gamapp.utils.GlideKtxUtils

/**
 * Member rows of MultipleSelectMemberFragment: header rows (itemType 1) show the group title held in
 * type, member rows (itemType 2) show avatar, nickname and position. In selectMode 2 (multi-select)
 * each member row shows its check mark; in selectMode 1 a click picks the member at once.
 */
class MultipleMembersAdapter : BaseMultiItemQuickAdapter<FamilyMemberListItem, BaseViewHolder>(), LoadMoreModule {
    var selectMode = 1

    init {
        addItemType(FamilyMemberListItem.ITEM_TYPE_HEADER, android.R.layout.simple_list_item_1)
        addItemType(FamilyMemberListItem.ITEM_TYPE_CONTENT, R.layout.rl_item_multiple_member)
        addChildClickViewIds(R.id.memberItem)
    }

    override fun convert(holder: BaseViewHolder, item: FamilyMemberListItem) {
        if (item.itemType == FamilyMemberListItem.ITEM_TYPE_HEADER) {
            holder.setText(android.R.id.text1, item.type)
            return
        }
        val avatar = holder.getView<ImageView>(R.id.avatar)
        if (item.isMystery) {
            GlideKtxUtils.loadImageFromView(avatar, R.drawable.zentetec_ic_mystery, avatar)
        } else {
            GlideKtxUtils.loadImageFromView(avatar, item.userBase.headImgUrl, avatar)
        }
        holder.setText(R.id.title, item.userBase.nickName)
            .setText(R.id.position, Family.getPositionName(item.positionLevel))
            .setGone(R.id.checkBox, selectMode != 2)
            .setImageResource(
                R.id.checkBox,
                if (item.isSelected) R.drawable.bg_select_true_easy_photos else R.drawable.bg_select_false_easy_photos
            )
    }
}
