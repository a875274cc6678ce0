/*
 * Lists airdrop options, each row showing hint, price, name and a horizontal strip of its template
 * pictures. Tapping a picture selects its whole row through selectItem, which clears every item's
 * select flag, sets it on that one and redraws all rows.
 */
package com.zy.gamapp.dialogs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop
import com.zy.gamapp.R

class AirdropAdapter :
    BaseQuickAdapter<Airdrop, BaseViewHolder>(R.layout.item_airdrop) {
    fun selectItem(index:Int){
        for (source in data){
            source.select = false
        }
        getItem(index).select = true;
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Airdrop) {
        holder.setText(R.id.tvTip, item.hint)
        holder.setText(R.id.tvPicNum, item.salePrice)
        holder.setText(R.id.tvPicName, item.name)

        var rcv:RecyclerView = holder.getView(R.id.rcvAirdrop)
        rcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A fresh picture adapter is built on every bind, so a recycled row never shows the
        // previous item's pictures.
        var dadapter = AirdropPicAdapter()
        dadapter.setList(item.templateDetails)
        // layoutPosition is read when the click happens, not at bind time, so it follows the row
        // if it has moved since.
        dadapter.setOnItemClickListener { _, _, _ ->
           selectItem(holder.layoutPosition)
        }
        rcv.adapter = dadapter

        holder.setVisible(R.id.viewSel, item.select)
    }
}
