/*
 * Lists seat users as gift recipients. The isSelect flag picks the role badge background and
 * whether the stroke outline shows, the badge shows the seat index, and each row loads a circular
 * avatar.
 */
package com.zy.gamapp.ui.voiceroom.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.SeatUser
import com.zy.gamapp.utils.ImageLoader2

class PartyGiftSelectAdapter : BaseQuickAdapter<SeatUser, BaseViewHolder>(R.layout.item_party_gift_select) {

    override fun convert(holder: BaseViewHolder, item: SeatUser) {
        // Both branches set the background and the visibility, so a recycled row never keeps the
        // previous row's selection look.
        if (item.isSelect) {
            holder.getView<RadiusTextView>(R.id.tvRole).setBackgroundColor(Color.parseColor("#FB517A"))
            holder.setGone(R.id.tvStroke, false)
        } else {
            holder.getView<RadiusTextView>(R.id.tvRole).setBackgroundColor(Color.parseColor("#4A4554"))
            holder.setGone(R.id.tvStroke, true)
        }
        val index = item.index
        // Seat index 0 gets a fixed label. Any other index is shown as its number, and a null
        // index shows the text "null".
        if (index == null || index != 0) {
            holder.setText(R.id.tvRole, item.index.toString())
        } else {
            holder.setText(R.id.tvRole, "主")
        }
        ImageLoader2.loadCircle(
            holder.itemView,
            holder.getView<ImageView>(R.id.ivHead),
            item.headImgUrl
        )
    }
}
