package com.zy.gamapp.ui.live.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.LiveRoomResponse

/** The live rooms on air, two a row: cover, live name and the host's name with the heat */
class LiveListAdapter : BaseQuickAdapter<LiveRoomResponse.LiveRooms, BaseViewHolder>(R.layout.item_voice_party_room), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: LiveRoomResponse.LiveRooms) {
        val cover = holder.getView<ImageView>(R.id.ivCover)
        Glide.with(cover).load(item.liveCoverUrl ?: item.headImgUrl).into(cover)
        holder.setText(R.id.tvTitle, item.liveName ?: "")
        holder.setText(R.id.tvSubtitle, "${item.nickName ?: ""} ${item.hot ?: ""}")
    }
}
