/*
 * Binds each FamilyMemberItem to the member row layout: loads the user's avatar from a 40 dp sized
 * URL, shows the position name in white, and registers the avatar for child-click callbacks.
 */
package com.zy.gamapp.family

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.sizeUrlDp40

class MemberListAdapter : BaseQuickAdapter<FamilyMemberItem, BaseViewHolder>(R.layout.recyclerview_family_member_item1) {
    init {
        addChildClickViewIds(R.id.avatar)
    }

    override fun convert(holder: BaseViewHolder, item: FamilyMemberItem) {
        GlideKtxUtils.loadImageFromView(holder.itemView,item.userBase.headImgUrl.sizeUrlDp40?:"", holder.getView(R.id.avatar))
        holder.getView<AppCompatTextView>(R.id.title).text = item.positionName
        holder.getView<AppCompatTextView>(R.id.title).setTextColor(Color.WHITE)

        // For an accountStatus other than 0, the avatar is set to a gender placeholder: gender 1
        // gives the male image and any other value gives the female one.
        if(item.userBase.accountStatus!=0){
            holder.getView<AppCompatImageView>(R.id.avatar).setImageResource(if(item.userBase.gender==1) R.mipmap.zentetec_ic_new_person_loading_man else R.mipmap.zentetec_ic_new_person_loading_women)
        }
    }
}
