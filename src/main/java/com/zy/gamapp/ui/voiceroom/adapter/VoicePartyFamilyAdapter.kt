/*
 * Binds each party into item_voice_party_family: Glide loads the cover into the head image, a
 * missing title shows as empty text, and the heat value is shown as text.
 */
package com.zy.gamapp.ui.voiceroom.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList

/** The parties of one's family, side by side: cover, title and heat */
class VoicePartyFamilyAdapter : BaseQuickAdapter<VoicePartyList, BaseViewHolder>(R.layout.item_voice_party_family) {
    override fun convert(holder: BaseViewHolder, item: VoicePartyList) {
        val cover = holder.getView<ImageView>(R.id.ivHead)
        Glide.with(cover).load(item.partyAvatar).into(cover)
        holder.setText(R.id.tvName, item.partyTitle ?: "")
        holder.setText(R.id.tvHotValue, item.partyValue.toString())
    }
}
