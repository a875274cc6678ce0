/*
 * Fills each share target cell with its icon resource and title. No child views are registered, so
 * taps arrive through the adapter's item click listener.
 */
package com.zy.gamapp.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.live.bean.ShareMenu

/** The share targets of a share sheet, icon over label */
class ShareLiveMenuAdapter : BaseQuickAdapter<ShareMenu, BaseViewHolder>(R.layout.item_share_menu) {
    override fun convert(holder: BaseViewHolder, item: ShareMenu) {
        holder.setImageResource(R.id.ivShareIcon, item.icon)
        holder.setText(R.id.tvShareTitle, item.title)
    }
}
