package com.zy.gamapp.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.live.bean.PlayBill

/**
 * The rows of an anchor's playbill (LivePlaybillDialog): a program's name and its expectation
 * value. The anchor's list (readOnly, as the dialog names it) has no gift button; in select mode
 * each row shows its check. A viewer picks a program by its gift button.
 */
class LivePlaybillAdapter : BaseQuickAdapter<PlayBill, BaseViewHolder>(R.layout.item_live_playbill), DraggableModule {
    private var readOnly = false
    var isSelectMode = false

    init {
        addChildClickViewIds(R.id.ivGift, R.id.ivSelect)
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    override fun convert(holder: BaseViewHolder, item: PlayBill) {
        holder.setText(R.id.tvName, item.name)
            .setText(R.id.tvExp, item.exp.toString())
            .setGone(R.id.ivGift, readOnly)
            .setGone(R.id.ivSelect, !isSelectMode)
        holder.getView<android.view.View>(R.id.ivSelect).isSelected = item.isSelect
    }
}
