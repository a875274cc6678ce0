/*
 * Binds each fans-group privilege row: icon, name, remark, level label, and a lock state taken
 * from status. Status 0 dims the whole row and shows the status icon. Status 1 and 2 show
 * full-opacity rows with a text label, where only status 1 also shows the background view.
 */
package com.zy.gamapp.ui.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.utils.ImageLoader2

class FansGroupPrivilegeAdapter : BaseQuickAdapter<FansGroupTaskResponse.FansEquity, BaseViewHolder>(R.layout.item_fans_group_privilege) {
    override fun convert(holder: BaseViewHolder, item: FansGroupTaskResponse.FansEquity) {
        ImageLoader2.loadImage(holder.itemView,holder.getView<ImageView>(R.id.ivLevelIcon), item.url)
        holder.setText(R.id.tvName, item.name)
            .setText(R.id.tvRemark, item.remark)
        // Level 0 clears the label, so a reused holder doesn't keep another row's level.
        if (item.level != 0) {
            holder.setText(R.id.tvLevel, "Lv." + item.level)
        } else {
            holder.setText(R.id.tvLevel, "")
        }
        // Every branch sets alpha and all three views, because holders are reused and would
        // otherwise keep the previous row's state.
        if (item.status == 0) {
            holder.itemView.setAlpha(0.4f)
            holder.setGone(R.id.tvStatus, true)
            holder.setGone(R.id.bgView, true)
            holder.setGone(R.id.ivStatus, false)
        } else if (item.status == 1) {
            holder.itemView.setAlpha(1f)
            holder.setGone(R.id.tvStatus, false)
            holder.setGone(R.id.bgView, false)
            holder.setGone(R.id.ivStatus, true)
            holder.setText(R.id.tvStatus, "即将解锁")
        } else if (item.status == 2) {
            holder.itemView.setAlpha(1f)
            holder.setGone(R.id.tvStatus, false)
            holder.setGone(R.id.ivStatus, true)
            holder.setGone(R.id.bgView, true)
            holder.setText(R.id.tvStatus, "已解锁")
        }
    }
}
