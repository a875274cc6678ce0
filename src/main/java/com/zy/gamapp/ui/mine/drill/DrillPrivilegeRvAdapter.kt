/*
 * Feeds a RecyclerView of privilege cards whose row kind depends only on position: the first entry
 * renders as a title image, the last as an empty spacer, and every other entry as a card. setItems
 * swaps in a new list and forces a full rebind. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the row. Title rows take a drawable
 * from DrillResUtils.titles by card level, and card rows show the item's name, remark, icon and
 * picture.
 */
package com.zy.gamapp.ui.mine.drill

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.PrivilegeCardItem
import org.json.JSONObject

class DrillPrivilegeRvAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
        const val TYPE_SPACE = 2
        private fun onItemClick(view: View) {
            // Clicking a privilege item currently has no action
        }
    }
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<PrivilegeCardItem> = listOf()

    fun setItems(items: List<PrivilegeCardItem>) {
        this.items = items
        // A full refresh is needed because the title and spacer rows are tied to the first and
        // last positions, so a size change alters the type of existing rows.
        notifyDataSetChanged()
    }

    class DrillPrivilegeViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<ImageView>(R.id.iv_privilege_icon)
        val titleView = itemView.findViewById<TextView>(R.id.tv_privilege)
        val descView = itemView.findViewById<TextView>(R.id.tv_privilege_des)
        val imageView = itemView.findViewById<ImageView>(R.id.iv_privilege_image)
    }

    class DrillPrivilegeTitleViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<ImageView>(R.id.iv_privilege_title)

    }

    class DrillPrivilegeSpaceViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Every row, including the title and spacer, consumes one list entry; the spacer holder
         * matches no branch below and stays unbound.
         */
        val data = items[position]
        when (holder) {
            is DrillPrivilegeViewHolder -> {
                var tipDesc: String = ""
                var tipDetail: String = ""
                var tipTitle: String = ""
                // A malformed extJson or a missing key is only logged, and binding carries on with
                // the other fields.
                try {
                    val jsonObject = JSONObject(data.extJson)
                    tipDesc = jsonObject.getString("tipDesc")
                    tipDetail = jsonObject.getString("tipDetail")
                    tipTitle = jsonObject.getString("tipTitle")
                } catch (e: Exception) {
                    Log.e("DrillPrivilegeRvAdapter", "onBindViewHolder: $e", )
                }
                holder.itemView.setOnClickListener {
                    onItemClick(it)
                }
                Glide.with(holder.itemView.context).load(data.itemIcon).into(holder.iconView)
                Glide.with(holder.itemView.context).load(data.itemPic).into(holder.imageView)
                holder.titleView.text = data.itemName
                holder.descView.text = data.remark

            }

            is DrillPrivilegeTitleViewHolder -> {
                // A null card level falls back to the first title drawable.
                val drawableRes = DrillResUtils.titles[data.cardLevel ?: 0]
                holder.iconView.setImageResource(drawableRes)

            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                val view =
                    android.view.LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_drill_privilege_title, parent, false)
                DrillPrivilegeTitleViewHolder(view)
            }

            TYPE_ITEM -> {
                val view =
                    android.view.LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_drill_privilege, parent, false)
                DrillPrivilegeViewHolder(view)
            }

            TYPE_SPACE -> {
                val view =
                    android.view.LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_drill_privilege_space, parent, false)
                DrillPrivilegeSpaceViewHolder(view)
            }

            else -> {
                // Unknown view types fall back to the ordinary card layout.
                val view =
                    android.view.LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_drill_privilege, parent, false)
                DrillPrivilegeViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // With five entries, position 0 is the title, positions 1 to 3 are cards and position 4 is
        // the spacer; with one entry, position 0 is checked first and becomes the title.
        return when (position) {
            0 -> TYPE_TITLE
            items.size - 1 -> TYPE_SPACE
            else -> TYPE_ITEM
        }
    }
}
