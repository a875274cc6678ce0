package com.zy.gamapp.ui.live.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.live.bean.ShareFriendBean

/**
 * Recent chat partners to share to. Each shows avatar and name; once anyone is picked
 * (setAllSelected / setSendEnabled true) every cell shows its pick mark, filled for the picked ones.
 * A change of one pick is redrawn alone with the payload "check".
 */
class ShareFriendAdapter : BaseQuickAdapter<ShareFriendBean, BaseViewHolder>(R.layout.item_share_friend) {

    private var selecting = false

    fun setAllSelected(selecting: Boolean) {
        if (this.selecting == selecting) return
        this.selecting = selecting
        notifyDataSetChanged()
    }

    fun setSendEnabled(enabled: Boolean) = setAllSelected(enabled)

    override fun convert(holder: BaseViewHolder, item: ShareFriendBean) {
        holder.setText(R.id.tvFriendName, item.name)
        val avatar = holder.getView<ImageView>(R.id.ivFriendAvatar)
        Glide.with(avatar).load(item.iconUrlList?.firstOrNull()).circleCrop().into(avatar)
        bindCheck(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: ShareFriendBean, payloads: List<Any>) {
        if (payloads.contains("check")) bindCheck(holder, item)
    }

    private fun bindCheck(holder: BaseViewHolder, item: ShareFriendBean) {
        holder.setGone(R.id.ivFriendCheck, !selecting && !item.isSelect)
        holder.getView<ImageView>(R.id.ivFriendCheck).isSelected = item.isSelect
    }
}
