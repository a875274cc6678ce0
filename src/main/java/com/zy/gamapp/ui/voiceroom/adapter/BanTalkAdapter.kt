/*
 * Lists muted users with paging through LoadMoreModule, binding nickname, circular avatar and mute
 * end time. Clicks on the row button are registered as child clicks for the host screen to handle.
 */
package com.zy.gamapp.ui.voiceroom.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.OptUser
import com.zy.gamapp.utils.DateUtils
import com.zy.gamapp.utils.ImageLoader2

class BanTalkAdapter : BaseQuickAdapter<OptUser, BaseViewHolder>(R.layout.showlive_item_ban_talk), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.tv_item_btn)
    }
    override fun convert(baseViewHolder: BaseViewHolder, banTalk: OptUser) {
        baseViewHolder.setText(R.id.tv_item_name, banTalk.nickName)
        // An end time of zero or less hides the time view. The else branch makes it visible again,
        // because a recycled holder may still be hidden from an earlier row.
        if (banTalk.endTime <= 0) {
            baseViewHolder.setGone(R.id.tv_item_time, true)
        } else {
            baseViewHolder.setGone(R.id.tv_item_time, false)
            baseViewHolder.setText(R.id.tv_item_time, DateUtils.formatTime(banTalk.endTime, "yyyy.MM.dd HH:mm"))
        }
        ImageLoader2.loadCircle(baseViewHolder.itemView, baseViewHolder.getView<ImageView>(R.id.iv_item_avatar), banTalk.headImgUrl)
    }
}
