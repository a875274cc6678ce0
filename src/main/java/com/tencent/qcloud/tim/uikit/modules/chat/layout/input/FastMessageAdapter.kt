/*
 * Shows fast-message entries as single-line pill chips whose text is the entry's name, or its
 * content when the name is null, with an optional icon at the start. Each chip is a single
 * TextView built in code, so convert works on the item view itself.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean

/** The fast-message row over the chat input: one rounded chip per entry, with its icon when it has one. */
class FastMessageAdapter : BaseQuickAdapter<FastMessageBean, BaseViewHolder>(0) {

    /**
     * The chip is the row's whole view, and convert casts itemView back to TextView, so this has
     * to stay a TextView.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val density = parent.resources.displayMetrics.density
        val chip = TextView(parent.context)
        chip.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (32 * density).toInt())
        chip.gravity = Gravity.CENTER
        chip.textSize = 13f
        chip.setTextColor(Color.parseColor("#333333"))
        chip.maxLines = 1
        chip.compoundDrawablePadding = (4 * density).toInt()
        chip.setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
        chip.background = GradientDrawable().apply {
            cornerRadius = 16 * density
            setColor(Color.WHITE)
        }
        return createBaseViewHolder(chip)
    }

    override fun convert(holder: BaseViewHolder, item: FastMessageBean) {
        val chip = holder.itemView as TextView
        chip.text = item.messageName ?: item.messageContent
        // The drawable is a resource id, and 0 shows no icon. Setting all four sides on every bind
        // removes an icon left over from a recycled chip.
        chip.setCompoundDrawablesWithIntrinsicBounds(item.drawable, 0, 0, 0)
    }
}
