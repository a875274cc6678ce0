/*
 * Binds each TemplateDetail row: the gift image at original size, the unit price, and the count as
 * "X" plus the number, so a count of 5 shows X5.
 */
package com.zy.gamapp.dialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.message.TemplateDetail
import com.zy.gamapp.R
import com.zy.gamapp.utils.ImageLoader2

class AirdropPicAdapter : BaseQuickAdapter<TemplateDetail, BaseViewHolder>(R.layout.item_airdrop_pic, null) {
    override fun convert(holder: BaseViewHolder, item: TemplateDetail) {
        ImageLoader2.loadOriginal(holder.itemView,holder.getView(R.id.ivGift),item.giftImgUrl)
        holder.setText(R.id.tvPic,item.giftUnitPrice)
        holder.setText(R.id.tvNum,"X${item.giftCount}")
    }
}
