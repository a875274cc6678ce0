/*
 * Binds each LinkUser row with name, contValue, a round-cropped avatar and an uncropped level
 * image, plus a tvLink label whose taps are reported as child clicks. The label and its colours
 * depend on whether the row belongs to the signed-in user from UserInfo. That user's own row gets
 * a cancel-request label on a filled background, and every other row gets a waiting label on a
 * transparent background. What a tap does is left to the listener set by the host.
 */
package com.zy.gamapp.dialogs

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.ui.live.bean.LinkUser
import com.zy.gamapp.utils.ImageLoader2

class LinkOtherUserAdapter :
    BaseQuickAdapter<LinkUser, BaseViewHolder>(R.layout.item_link_user, null) {

    init {
        // Registering tvLink sends its taps to setOnItemChildClickListener instead of the row's
        // item click, which LinkOtherUserDialog depends on.
        addChildClickViewIds(R.id.tvLink)
    }


    override fun convert(holder: BaseViewHolder, item: LinkUser) {
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvLink, "")
        holder.setText(R.id.tvLoveNum, item.contValue)
        ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.ivHead), item.headImg)
        ImageLoader2.loadOriginal(holder.itemView, holder.getView<ImageView>(R.id.ivLevel), item.richLevelUri)

        // Because of the null check, every row takes the else branch when no user id is set, even
        // a row whose userId is also null.
        if (UserInfo.getInstance().userId != null && UserInfo.getInstance().userId == item.userId) {
            holder.setText(R.id.tvLink, "取消申请")
            holder.setTextColor(R.id.tvLink, Color.parseColor("#FFFFFF"))
            holder.setBackgroundColor(R.id.tvLink, Color.parseColor("#FB517A"))
        } else {
            holder.setText(R.id.tvLink, "等待接通")
            holder.setTextColor(R.id.tvLink, Color.parseColor("#333333"))
            // Both branches set text, text colour and background, so a recycled holder never keeps
            // the previous item's styling.
            holder.setBackgroundColor(R.id.tvLink, Color.TRANSPARENT)
        }


    }
}
