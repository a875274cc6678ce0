package com.zy.gamapp.ui.live.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.LiveRoomResponse

/** The followed hosts who are on air now, in a row: avatar and name */
class LikeLiverAdapter : BaseQuickAdapter<LiveRoomResponse.LikeLiver, BaseViewHolder>(R.layout.item_like_liver) {
    override fun convert(holder: BaseViewHolder, item: LiveRoomResponse.LikeLiver) {
        val head = holder.getView<ImageView>(R.id.ivHead)
        Glide.with(head).load(item.headImgUrl).into(head)
        holder.setText(R.id.tvName, item.nickName ?: "")
    }
}
