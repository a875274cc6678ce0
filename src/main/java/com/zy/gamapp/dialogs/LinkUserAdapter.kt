/*
 * Shows a multi-type list of LinkUser in which each item's own type field chooses the row layout
 * and binding. Type 1 is a title row showing showContent. Types 2, 3 and 4 share item_link_user
 * and differ in the tvLink label: accept, invite and disconnect. Type 4 also shows a mic icon that
 * reflects isMicEnabled(). Taps on tvLink and ivLinkMute arrive as child clicks, and the host
 * tells the actions apart by the item's type.
 */
package com.zy.gamapp.dialogs

import android.widget.ImageView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.live.bean.LinkUser
import com.zy.gamapp.utils.ImageLoader2
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

class LinkUserAdapter : BaseDelegateMultiAdapter<LinkUser, BaseViewHolder>() {


    init {
        setMultiTypeDelegate(LinkUserTypeDelegate())
        // These registrations must cover every type value the data can carry, because a type
        // outside 1–4 has no layout mapped here.
        getMultiTypeDelegate()
            ?.addItemType(1, R.layout.item_link_user_title)
            ?.addItemType(2, R.layout.item_link_user)
            ?.addItemType(3, R.layout.item_link_user)
            ?.addItemType(4, R.layout.item_link_user)

        // ivLinkMute is registered for all rows, but only the type 4 branch below makes it
        // visible.
        addChildClickViewIds(R.id.tvLink, R.id.ivLinkMute)

    }

    /**
     * Uses the item's type field as the view type. For example, an item with type 4 gets
     * item_link_user and the fourth branch of convert.
     */
    class LinkUserTypeDelegate : BaseMultiTypeDelegate<LinkUser>() {
        override fun getItemType(data: List<LinkUser>, position: Int): Int {
            return data[position].type
        }

    }

    override fun convert(holder: BaseViewHolder, item: LinkUser) {
        // itemViewType equals the bound item's type because of the delegate above.
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tvTitle, item.showContent)
            }
            2 -> {
                holder.setText(R.id.tvName, item.nickName)
                holder.setText(R.id.tvLink, "接通")
                holder.setText(R.id.tvLoveNum, item.contValue)
                // Types 2 and 3 bind the same fields and differ only in the label text.
                ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.ivHead), item.headImg)
                ImageLoader2.loadOriginal(holder.itemView, holder.getView<ImageView>(R.id.ivLevel), item.richLevelUri)

            }
            3 -> {
                holder.setText(R.id.tvName, item.nickName)
                holder.setText(R.id.tvLink, "邀请")
                holder.setText(R.id.tvLoveNum, item.contValue)
                ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.ivHead), item.headImg)
                ImageLoader2.loadOriginal(holder.itemView, holder.getView<ImageView>(R.id.ivLevel), item.richLevelUri)


            }
            4 -> {
                holder.setText(R.id.tvName, item.nickName)
                holder.setText(R.id.tvLink, "断开连接")
                holder.setText(R.id.tvLoveNum, item.contValue)

                // The icon is shown here, and its drawable switches between the open and muted
                // images according to isMicEnabled().
                holder.setVisible(R.id.ivLinkMute, true)

                if (item.isMicEnabled()) {
                    holder.setImageResource(R.id.ivLinkMute, R.drawable.zentetec_link_audio_open)
                } else {
                    holder.setImageResource(R.id.ivLinkMute, R.drawable.zentetec_link_audio_mute)
                }
                ImageLoader2.loadCircle(holder.itemView, holder.getView<ImageView>(R.id.ivHead), item.headImg)
                ImageLoader2.loadOriginal(holder.itemView, holder.getView<ImageView>(R.id.ivLevel), item.richLevelUri)

            }
        }


    }
}
