/*
 * Binds VoicePartyList entries in two layouts, chosen by whether an entry has a banner list. Party
 * rows take their mask, title and subtitle colours from the adapter's fields, which the setters
 * change. The setters do not refresh the list, so new colours appear on rows bound afterwards.
 * LoadMoreModule gives the adapter its load-more footer.
 */
package com.zy.gamapp.ui.voiceroom.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList
import com.zy.gamapp.widgets.BannerView

/**
 * The voice parties, two a row (item type 0: cover under a mask, title, owner's family and heat);
 * an entry that carries banners instead of a party is a full-width banner row (type 1).
 */
class VoiceListAdapter : BaseQuickAdapter<VoicePartyList, BaseViewHolder>(R.layout.item_voice_party_room), LoadMoreModule {
    /**
     * Defaults until the setters run: no mask, a white title and a light gray subtitle.
     */
    private var maskColor = Color.TRANSPARENT
    private var titleColor = Color.WHITE
    private var subtitleColor = Color.LTGRAY

    /** The mask over each cover: black at the given two-digit hex alpha (CommonUtils.toHexAlpha) */
    fun setItemAlpha(hexAlpha: String) {
        // For example, "80" gives "#80000000", a half-transparent black. A one-digit or non-hex
        // value fails to parse and throws IllegalArgumentException.
        maskColor = Color.parseColor("#${hexAlpha}000000")
    }

    fun setMaskColor(hexAlpha: String) = setItemAlpha(hexAlpha)

    fun setTitleColor(color: String) {
        titleColor = Color.parseColor(color)
    }

    fun setSubtitleColor(color: String) {
        subtitleColor = Color.parseColor(color)
    }

    /**
     * Any non-null banner list, even an empty one, makes the row a banner row.
     */
    override fun getDefItemViewType(position: Int): Int = if (data[position].appBannerList != null) 1 else 0

    /**
     * Banner rows inflate layout_live_list_empty, which must contain bannerView for convert to
     * find it.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == 1) createBaseViewHolder(parent, R.layout.layout_live_list_empty)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: VoicePartyList) {
        if (item.appBannerList != null) {
            holder.getView<BannerView>(R.id.bannerView).setData(item.appBannerList)
            return
        }
        val cover = holder.getView<ImageView>(R.id.ivCover)
        Glide.with(cover).load(item.partyAvatar).into(cover)
        holder.getView<android.view.View>(R.id.vMask).setBackgroundColor(maskColor)
        holder.getView<TextView>(R.id.tvTitle).apply { text = item.partyTitle ?: ""; setTextColor(titleColor) }
        holder.getView<TextView>(R.id.tvSubtitle).apply {
            // The family name wins over the label, and a null one is dropped before joining; for
            // example, familyName "A", heat 120 gives "A 120".
            text = listOfNotNull(item.familyName ?: item.partyLabel, item.partyValue.toString()).joinToString(" ")
            setTextColor(subtitleColor)
        }
    }
}
