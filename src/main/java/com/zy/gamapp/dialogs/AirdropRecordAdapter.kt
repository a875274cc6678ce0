/*
 * Row adapter for airdrop records with load-more paging through LoadMoreModule, which
 * AirdropDialog drives with loadMoreEnd and loadMoreComplete. Each row shows a circular avatar,
 * the record content in the nickname view and the formatted creation time.
 */
package com.zy.gamapp.dialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord
import com.zy.gamapp.R
import com.zy.gamapp.utils.DateUtils
import com.zy.gamapp.utils.ImageLoader2

class AirdropRecordAdapter :
    BaseQuickAdapter<AirdropRecord, BaseViewHolder>(R.layout.dialog_airdrop_details_item, null),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AirdropRecord) {
        ImageLoader2.loadCircle(
            holder.itemView,
            holder.getView(R.id.ivHead),
            item.userBase.headImgUrl
        )
        // Price and gift views are always hidden in these rows.
        holder.setVisible(R.id.tvPic, false)
        holder.setVisible(R.id.ivGift, false)
        holder.setVisible(R.id.tvGiftName, false)
        holder.setText(R.id.tvNickName, item.content)
        holder.setText(R.id.tvTime, DateUtils.formatDateTime(item.createdTime))
    }
}
