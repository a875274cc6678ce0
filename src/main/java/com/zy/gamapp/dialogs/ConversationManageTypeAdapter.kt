/*
 * Renders each sort option as a RadiusTextView chip with its icon at the start. The checked option
 * gets a two-color fill, a border of width 1 and bold tinted text; unchecked options get a flat
 * fill, no border and normal text.
 */
package com.zy.gamapp.dialogs

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R

class ConversationManageTypeAdapter:BaseQuickAdapter<ConversationSortAction, BaseViewHolder>(R.layout.item_conversation_filter_type) {
    override fun convert(holder: BaseViewHolder, item: ConversationSortAction) {
        val tvType = holder.getView<RadiusTextView>(R.id.tvType)
        tvType.text = item.name
        tvType.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(item.icon), null, null, null)
        // Border width, text color and typeface are set in both branches because rows are recycled
        // and would otherwise keep the previous item's style.
        if(item.isCheck){
            tvType.setStartColor(Color.parseColor("#FFF0F7"))
            tvType.setEndColor(Color.parseColor("#FFF6F8"))
            tvType.setBorderWidth(1f)
            tvType.setBorderColor(Color.parseColor("#FF6BCA"))
            tvType.setTextColor(Color.parseColor("#FF6BCA"))
            tvType.setTypeface(tvType.typeface, Typeface.BOLD);
        }else{
            tvType.setBackgroundColor(Color.parseColor("#F5F5F7"))
            tvType.setBorderWidth(0f)
            tvType.setTextColor(Color.parseColor("#454545"))
            // Typeface.create with NORMAL is needed to clear bold, because setTypeface with the
            // NORMAL style keeps a typeface that is already bold.
            tvType.setTypeface(Typeface.create(tvType.typeface, Typeface.NORMAL));
        }
    }
}
