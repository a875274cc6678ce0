/*
 * Shows gifts as selectable keepsake cards, tracked through each item's isSelected flag. setList
 * replaces the data, and onBindViewHolder draws the icon, title and diamond price with a
 * highlighted or plain style chosen by isSelected. A click clears isSelected on every item, sets
 * it on the tapped one and passes that item to itemClick, so after a click exactly one item is
 * flagged.
 */
package com.zy.gamapp.family.affinity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.utils.ImageLoader2

class AffinityKeepsakeAdapter(
    val itemClick: (GiftListBean) -> Unit
) : RecyclerView.Adapter<AffinityKeepsakeAdapter.AffinityKeepsakeViewHolder>() {
    private val items = mutableListOf<GiftListBean>()

    class AffinityKeepsakeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivKeepsakeBg: ImageView = itemView.findViewById(R.id.iv_keepsake_bg)
        val ivKeepsakeIcon: ImageView = itemView.findViewById(R.id.iv_keepsake_icon)
        val tvKeepsakeName: TextView = itemView.findViewById(R.id.tv_keepsake_name)
        val tvKeepsakeAmount: TextView = itemView.findViewById(R.id.tv_keepsake_amount)
    }

    fun setList(list: List<GiftListBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AffinityKeepsakeViewHolder, i: Int) {
        val item = items[i]

        ImageLoader2.loadOriginal(
            holder.itemView, holder.ivKeepsakeIcon, item?.staticImgUrl ?: ""
        )
        holder.tvKeepsakeName.text = item?.title ?: ""
        // A null diamond value still shows the suffix alone; a value of 120 renders as "120钻石".
        holder.tvKeepsakeAmount.text = "${item?.diamond ?: ""}钻石"

        // This handler calls no notify method, so the new highlight appears only once the rows are
        // rebound.
        holder.itemView.setOnClickListener {
            if (item != null) {
                items.forEach {
                    it?.isSelected = false
                }
                item.isSelected = true
                itemClick.invoke(item)
            }
        }

        // Both branches set the background and both text colours because a recycled holder keeps
        // the previous card's style.
        if (item?.isSelected == true) {
            holder.ivKeepsakeBg.setImageResource(R.drawable.zentetec_affinity_keepsake_select)
            holder.tvKeepsakeName.setTextColor(Color.parseColor("#FF6BF5"))
            holder.tvKeepsakeAmount.setTextColor(Color.parseColor("#FF6BF5"))
        } else {
            holder.ivKeepsakeBg.setImageResource(R.drawable.zentetec_affinity_keepsake)
            holder.tvKeepsakeName.setTextColor(Color.parseColor("#9B82FC"))
            holder.tvKeepsakeAmount.setTextColor(Color.parseColor("#9B82FC"))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AffinityKeepsakeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_affinity_keepsake, parent, false)
        return AffinityKeepsakeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
