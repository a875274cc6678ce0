/*
 * Banner adapter for red packet covers. Each page shows the current user's avatar and name. The
 * item with id -1 gets the built-in default cover. Any other item gets the banner background, then
 * its image is loaded from the display URL.
 */
package com.zy.gamapp.redpackage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.login.UserInfo
import com.youth.banner.adapter.BannerAdapter
import com.zy.gamapp.R
import com.zy.gamapp.base.loadImage
import com.zy.gamapp.databinding.ItemRedPacketCoverBannerBinding
import com.zy.gamapp.family.CoverItem
import com.zy.gamapp.utils.ImageLoader2

/**
 * 红包封面轮播适配器
 *
 */
class CoverBannerAdapter(coverItems: MutableList<CoverItem>) :
    BannerAdapter<CoverItem, CoverBannerAdapter.ConverBannerHolder>(coverItems) {

    /** The covers handed in by setDatas, read back by the picker */
    val datas: List<CoverItem>
        get() = mDatas

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ConverBannerHolder {
        // attachToRoot is false because the RecyclerView adds the holder's view itself.
        val binding = ItemRedPacketCoverBannerBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return ConverBannerHolder(binding)
    }

    override fun onBindView(
        holder: ConverBannerHolder,
        data: CoverItem,
        position: Int,
        size: Int
    ) {
        holder.binding.apply {
            // The user's avatar and name are read from the UserInfo singleton on every bind, so
            // each page shows the user as they are when it is bound.
            avatar.loadImage(UserInfo.getInstance().avatar)
            converFrameLayout.visibility = View.VISIBLE
            nameSnatchRedPacket.text = "${UserInfo.getInstance().name}发的红包"
            // Both branches set the star effect's visibility, both images and the name, so a
            // reused holder keeps nothing from the other kind of cover.
            if (data.id == -1) {
                redPacketStarEffect.visibility = View.GONE
                redPacketBgIv.setImageResource(R.drawable.zentetec_red_packet_bg)
                redPacketBgBottomIv.setImageResource(R.mipmap.zentetec_red_packet_default_down)
                coverName.text = data.name
            } else {
                redPacketStarEffect.visibility = View.VISIBLE
                redPacketBgIv.setImageResource(R.mipmap.zentetec_red_packet_banner_cover)
                redPacketBgBottomIv.setImageResource(R.mipmap.zentetec_red_redpacket_bottom_bg)
                // The remote cover image goes into the same view that just received the banner
                // cover resource, tied to this holder's itemView.
                ImageLoader2.loadOriginal(
                    holder.itemView,
                    redPacketBgIv,
                    data.decorateResource.displayUrl
                )
                coverName.text = data.name
            }
        }
    }

    /**
     * The holder only keeps the binding, so onBindView reaches every view through it.
     */
    class ConverBannerHolder(val binding: ItemRedPacketCoverBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
