/*
 * Lists playbill entries by name. Taps on the remove icon are reported through the child-click
 * listener, so the host decides what removal does.
 */
package com.zy.gamapp.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.live.bean.PlayBill

class LiveInsertProgramAdapter : BaseQuickAdapter<PlayBill, BaseViewHolder>(R.layout.item_live_insert_program) {
    init {
        addChildClickViewIds(R.id.ivRemove)
    }

    override fun convert(holder: BaseViewHolder, item: PlayBill) {
        holder.setText(R.id.tvName,item.name)
    }
}
