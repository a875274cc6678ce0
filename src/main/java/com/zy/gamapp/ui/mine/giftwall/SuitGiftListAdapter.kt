/*
 * Shows suit gift templates as a list of icons. A lit template shows in full colour with a yellow
 * star and no text; an unlit one is greyed out and shows its collected count against the total.
 * replaceItems swaps the whole list and rebinds every row. Tapping a row opens
 * SuitGiftPageActivity with that template's fields and the adapter's userId.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.model.responseBean.SuitGiftResponse.GiftWallTemplate
import com.zy.gamapp.utils.ImageLoader2

class SuitGiftListAdapter(val userId: String) :
    RecyclerView.Adapter<SuitGiftListAdapter.SuitGiftListViewHolder>() {

    val items = mutableListOf<GiftWallTemplate>()

    class SuitGiftListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv)
        val collectIcon: ImageView = itemView.findViewById<ImageView>(R.id.ivCollect)
        val collectText: TextView = itemView.findViewById<TextView>(R.id.tvCollect)
    }

    /**
     * Copies the given elements into the adapter's own list, so the caller's list is not kept. The
     * parameter shadows the field, which is why this.items is used.
     */
    fun replaceItems(items: List<GiftWallTemplate>) {
        this.items.apply {
            clear()
            addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuitGiftListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_suit_gift, parent, false)
        return SuitGiftListViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SuitGiftListViewHolder, position: Int) {
        val template = items[position]
        ImageLoader2.loadOriginal(holder.itemView, holder.icon, template?.staticUrl.orEmpty())
        if (template?.lightState == true) {
            // Holders are recycled, so a row that last showed an unlit template would otherwise
            // keep its grayscale filter.
            holder.icon.clearColorFilter()
            holder.collectIcon.setImageResource(R.drawable.zentetec_ic_star_yellow)
            holder.collectText.setBackgroundResource(R.drawable.zentetec_ic_prefect_collect)
            // Cleared for the same reason: a recycled row would otherwise keep the progress text
            // from an unlit template.
            holder.collectText.text = ""
        } else {
            holder.icon.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                setSaturation(0f) // 将饱和度设为0，即灰度
            })
            holder.collectIcon.setImageResource(R.drawable.zentetec_ic_star_blue)
            holder.collectText.setBackgroundResource(R.drawable.zentetec_view_online_member_panel)
            // For example, lightNum 3 and num 5 give 收藏中3/5.
            holder.collectText.text = "收藏中${template?.lightNum}/${template?.num}"
        }

        // Set again on every bind, so the click opens the template now at this position rather
        // than one bound earlier to the same holder.
        holder.itemView.setOnDebouncedClickListener {
            SuitGiftPageActivity.start(
                holder.itemView.context,
                userId,
                template?.bgUrl,
                template?.title,
                template?.typeSub,
                template?.lightState
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
