/*
 * Shows family task entries as pill-shaped chips, each with the task icon, loaded with Glide,
 * beside the task name. The chip views are built in code in onCreateDefViewHolder and given fixed
 * ids, and convert finds the icon and the label again by those ids on every bind.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.family.Conf

/** The family tasks shown in the fast-message row of a family chat: the task's icon and name. */
class FamilyTaskAdapter : BaseQuickAdapter<Conf, BaseViewHolder>(0) {

    /**
     * Builds one chip in code instead of inflating a layout. Sizes are dp times density, so at
     * density 2 the chip is 64 px high, and its 32 px corner radius, half the height, gives it
     * round ends.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val density = parent.resources.displayMetrics.density
        val chip = LinearLayout(parent.context)
        chip.orientation = LinearLayout.HORIZONTAL
        chip.gravity = Gravity.CENTER_VERTICAL
        chip.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (32 * density).toInt())
        chip.setPadding((10 * density).toInt(), 0, (12 * density).toInt(), 0)
        chip.background = GradientDrawable().apply {
            cornerRadius = 16 * density
            setColor(Color.WHITE)
        }
        val icon = ImageView(parent.context)
        icon.id = ICON_ID
        chip.addView(icon, LinearLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt()))
        val name = TextView(parent.context)
        name.id = NAME_ID
        name.textSize = 13f
        name.setTextColor(Color.parseColor("#333333"))
        name.setPadding((4 * density).toInt(), 0, 0, 0)
        chip.addView(name)
        return createBaseViewHolder(chip)
    }

    /**
     * Runs on every bind, recycled chips included, so both the icon and the name are replaced each
     * time.
     */
    override fun convert(holder: BaseViewHolder, item: Conf) {
        Glide.with(holder.itemView).load(item.taskIcon).into(holder.getView(ICON_ID))
        holder.setText(NAME_ID, item.taskName)
    }

    /**
     * Ids for the two child views; they only need to tell the two apart inside one chip.
     */
    private companion object {
        const val ICON_ID = 1
        const val NAME_ID = 2
    }
}
