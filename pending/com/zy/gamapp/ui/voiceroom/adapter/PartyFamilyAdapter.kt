/*
 * Binds family party rows in a list whose type resolver marks null entries as type 1 placeholders
 * and all others as type 0 data rows. Data rows get a circular avatar, a title and a two-color
 * gradient background chosen from the row's position.
 */
package com.zy.gamapp.ui.voiceroom.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.model.LiveCoreConstants
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R
import com.zy.gamapp.ui.voiceroom.bean.FamilyPartiesItem
import com.zy.gamapp.utils.ImageLoader2

class PartyFamilyAdapter :
    BaseDelegateMultiAdapter<FamilyPartiesItem, BaseViewHolder>() {

    init {
        // The resolver is set first because the chained addItemType calls go through
        // getMultiTypeDelegate, which returns the delegate installed here.
        setMultiTypeDelegate(PartyFamilyAdapterItemTypeResolver())
        getMultiTypeDelegate()?.addItemType(0, R.layout.item_family_data_room)
            ?.addItemType(1, R.layout.item_family_voice_empty)
    }

    override fun convert(holder: BaseViewHolder, item: FamilyPartiesItem) {

        // Type 1 is the empty placeholder row, nothing to bind
        if (holder.itemViewType == 1) {
            return
        }

        val itemView = holder.itemView
        val view = holder.getView<ImageView>(R.id.ivHead)
        // A null avatar or title falls back to an empty string.
        ImageLoader2.loadCircle(itemView, view, item.partyAvatar ?: "")

        holder.setText(R.id.tvName, item.partyTitle ?: "")

        val bgView = holder.getView<RadiusTextView>(R.id.bgView)

        val position = holder.bindingAdapterPosition
        // Colors cycle every four rows: position 5 gives index 1, the same start and end colors as
        // position 1.
        val indexInt = position % 4
        val color1 = LiveCoreConstants.getPartyItemColor(indexInt, "startColor")
        val color2 = LiveCoreConstants.getPartyItemColor(indexInt, "endColor")
        bgView.setStartColor(Color.parseColor(color1))
        bgView.setEndColor(Color.parseColor(color2))

    }

}
