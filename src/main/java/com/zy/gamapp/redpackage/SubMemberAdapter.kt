/*
 * Binds family member items to a round avatar: mystery members show a fixed placeholder drawable,
 * others load their headImgUrl through GlideKtxUtils. The avatar view is registered for child
 * clicks, so the adapter's child-click listener fires on it.
 */
package com.zy.gamapp.redpackage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zy.gamapp.R
import com.zy.gamapp.family.FamilyMemberListItem
import com.zy.gamapp.utils.GlideKtxUtils

class SubMemberAdapter : BaseQuickAdapter<FamilyMemberListItem, BaseViewHolder>(R.layout.rl_item_sub_image, null) {
    init {
        addChildClickViewIds(R.id.rlImgView)
    }
    override fun convert(helper: BaseViewHolder, item: FamilyMemberListItem) {
        val imgHeader = helper.getView<ShapeableImageView>(R.id.rlImgView)
        if (item.isMystery) {
            GlideKtxUtils.loadImageFromView(imgHeader, R.drawable.zentetec_ic_mystery, imgHeader)
        } else {
            GlideKtxUtils.loadImageFromView(imgHeader, item.userBase.headImgUrl, imgHeader)
        }
    }
}
