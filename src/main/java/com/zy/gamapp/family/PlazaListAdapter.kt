package com.zy.gamapp.family

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.base.bindFamilyLevelLabel
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.ktx.sizeUrlDefault

/**
 * Families of one plaza tab (tabType = the tab's id). A row opens the family (itemPanel) or
 * applies to join it (applyAddBtn); in the joined user's plaza (isJoinFamily) there is no apply
 * button, and a family already applied to shows "已申请".
 */
class PlazaListAdapter : BaseQuickAdapter<Family, BaseViewHolder>(R.layout.recyclerview_plaza_item), LoadMoreModule {

    var tabType: Int = 0

    var isJoinFamily: Boolean = false

    init {
        addChildClickViewIds(R.id.applyAddBtn, R.id.itemPanel)
    }

    override fun convert(holder: BaseViewHolder, item: Family) {
        ImageLoader2.loadImage(holder.itemView, holder.getView<ImageView>(R.id.avatar), item.coverImage.sizeUrlDefault ?: "")
        holder.setText(R.id.title, item.familyName)
            .setText(R.id.number, "${item.memberNum}人")
            .setText(R.id.content, item.declaration)
        item.bindFamilyLevelLabel(holder.getView(R.id.level))
        if (item.sameProvinceRatio > 0f) {
            holder.setText(R.id.value1, "${(item.sameProvinceRatio * 100).toInt()}%${item.sameProvince.replace("省", "")}")
            holder.setVisible(R.id.value1, true)
        } else {
            holder.setGone(R.id.value1, true)
        }
        if (item.oppositeSexRatio > 0f) {
            holder.setText(R.id.value2, "${(item.oppositeSexRatio * 100).toInt()}%异性")
            holder.setVisible(R.id.value2, true)
        } else {
            holder.setGone(R.id.value2, true)
        }
        val applied = item.apply && !item.applyInvalid
        holder.getView<View>(R.id.applyAddBtn).visibility =
            if (isJoinFamily || applied) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.apply).visibility =
            if (!isJoinFamily && applied) View.VISIBLE else View.GONE
    }
}
