/*
 * Binds each GroupMemberInfo to a member row, choosing the avatar stroke, status background, SVGA
 * status animation and title text from userStatus. convert picks the animation asset,
 * onViewAttachedToWindow starts playback whenever a row is attached, and onViewRecycled releases
 * the animation when its holder is recycled.
 */
package com.tencent.qcloud.tim.uikit.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import com.zy.gamlib.base.utils.SvgaUtils

class OnlineMemberAdapter : BaseQuickAdapter<GroupMemberInfo, BaseViewHolder>(R.layout.recyclerview_member_item) {
    override fun convert(holder: BaseViewHolder, info: GroupMemberInfo) {
        val avatarPanel = holder.getView<AvatarPanel>(R.id.avatarPanel)
        val ivHeadStroke = holder.getView<ImageView>(R.id.ivHeadStroke)
        val ivOnline = holder.getView<ImageView>(R.id.ivOnline)
        val vStatusBg = holder.getView<View>(R.id.v_status_bg)
        val svgStatus = holder.getView<SVGAImageView>(R.id.svg_status)
        avatarPanel.loadAvatar(info.iconUrl ?: "")

        // 根据用户状态控制头像框状态
        if (info.userStatus == 1) {
            // Status 1 shows the live look: the online dot is hidden and live.svga plays over a
            // live-styled stroke.
            ivHeadStroke.setBackgroundResource(R.drawable.bg_convesation_live)
            ivOnline.visibility = View.GONE
            vStatusBg.setBackgroundResource(R.drawable.bg_status_live_stroke)
            vStatusBg.visibility = View.VISIBLE
            SvgaUtils.loadSvgaAssetIfChanged("live.svga", svgStatus)
            svgStatus.visibility = View.VISIBLE
            holder.setText(R.id.title, "直播中")
        } else if (info.userStatus == 2) {
            ivHeadStroke.setBackgroundResource(R.drawable.bg_convesation_voice)
            ivOnline.visibility = View.GONE
            vStatusBg.setBackgroundResource(R.drawable.bg_status_voice_stroke)
            vStatusBg.visibility = View.VISIBLE
            SvgaUtils.loadSvgaAssetIfChanged("party.svga", svgStatus)
            svgStatus.visibility = View.VISIBLE
            holder.setText(R.id.title, "派对中")
        } else {
            // Any other value, including 0 or unknown codes, uses the plain online look. The SVGA
            // is released here because a reused holder may still hold an animation from a previous
            // item.
            ivHeadStroke.setBackgroundResource(R.drawable.bg_convesation_online)
            ivOnline.visibility = View.VISIBLE
            vStatusBg.setBackgroundResource(0)
            vStatusBg.visibility = View.GONE
            SvgaUtils.releaseSvga(svgStatus)
            svgStatus.visibility = View.GONE
            holder.setText(R.id.title, "在线中")
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Playback starts on every attach, so a row scrolled back into view plays again. For
        // online rows the view is hidden.
        holder.getView<SVGAImageView>(R.id.svg_status).startAnimation()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        SvgaUtils.releaseSvga(holder.getView<SVGAImageView>(R.id.svg_status))
    }

    init {
        // Makes avatarPanel taps and long presses reach the adapter's child click listeners.
        addChildClickViewIds(R.id.avatarPanel)
        addChildLongClickViewIds(R.id.avatarPanel)
    }
}
