/*
 * Binds each record to a list row showing nickname, time, diamond amount, best-luck badge, avatar
 * and gender icon. Records flagged hideMyself get a fixed placeholder nickname, the mystery avatar
 * and no gender icon. The adapter also registers the avatar as a child click target and mixes in
 * the library's load-more module.
 */
package com.zy.gamapp.redpackage

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zy.gamapp.R
import com.zy.gamapp.family.Record
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.sizeUrlDp50
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RedPacketDetailAdapter : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.rl_item_redpacket_detail_snatched_list),
        LoadMoreModule {

    /**
     * Registering the avatar id lets the adapter's child-click listener fire when the avatar is
     * tapped.
     */
    init {
        addChildClickViewIds(R.id.rl_red_packet_detail_snatched_list_item_avatar)
    }

    override fun convert(helper: BaseViewHolder, item: Record) {
        val nick = helper.getView<TextView>(R.id.rl_red_packet_detail_snatched_list_item_nick)
        if (item.hideMyself) {
            nick.text = "神秘人"
        } else {
            nick.text = item.userBase.nickName
        }
        // createDate is read as epoch milliseconds, both for the Calendar comparison and for the
        // formatted Date.
        val createDate = item.createDate
        val cal1: Calendar = Calendar.getInstance()
        val cal2: Calendar = Calendar.getInstance()
        cal2.timeInMillis = createDate
        val date = Date(item.createDate)
        // The year is printed only when the record's year differs from the current year in the
        // device's default time zone.
        val format = if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
            SimpleDateFormat("MM-dd HH:mm")
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm")
        }
        helper.setText(R.id.rl_red_packet_detail_snatched_list_item_time, format.format(date))
        helper.setText(R.id.rl_red_packet_detail_snatched_list_item_amount, "${item.amount}钻石")
        helper.setVisible(R.id.rl_red_packet_detail_snatched_list_item_best_luck, item.isLuck)

        val imageView = helper.getView<ImageView>(R.id.rl_red_packet_detail_snatched_list_item_avatar)
        if (item.hideMyself) {
            GlideKtxUtils.loadImageFromView(helper.itemView, R.drawable.zentetec_ic_mystery, imageView)
        } else {
            // A null sized URL falls back to an empty string so the loader still receives a
            // non-null value.
            GlideKtxUtils.loadImageFromView(helper.itemView, item.userBase.headImgUrl.sizeUrlDp50
                    ?: "", imageView)
        }

        // Resource id 0 clears the icon so a recycled row doesn't keep the previous user's gender
        // image.
        if (item.hideMyself) {
            helper.getView<ShapeableImageView>(R.id.rl_red_packet_detail_snatched_list_item_gender).setImageResource(0)
        } else {
            // Only gender 1 gets the male icon; any other value gets the female icon.
            if (item.userBase.gender == 1) {
                helper.getView<ShapeableImageView>(R.id.rl_red_packet_detail_snatched_list_item_gender).setImageResource(R.mipmap.zentetec_ic_detail_man)
            } else {
                helper.getView<ShapeableImageView>(R.id.rl_red_packet_detail_snatched_list_item_gender).setImageResource(R.mipmap.zentetec_ic_detail_women)
            }
        }
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

}
