/*
 * RecyclerView adapter that renders gift-wall entries from the gifts list. setData replaces the
 * list and addData appends to it, and both refresh every row. The type given at construction sets
 * the sizes: "picture" enlarges the image when each holder is created, and "star" uses a taller
 * row at bind time. Each bound row shows the lit count and greys out unlit gifts, and a tap opens
 * GiftDetailDialogFragment for that gift with the adapter's userId.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setInvisible
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.model.responseBean.GiftWallDataResponse
import com.zy.gamapp.utils.ImageLoader2
import app.config5.RechargeConfig

class GiftItemAdapter(val type: String, val userId: String) :
    RecyclerView.Adapter<GiftItemAdapter.GiftItemViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; change it through setData or addData so
     * that a refresh is issued.
     */
    val gifts = mutableListOf<GiftWallDataResponse.GiftPlayConfig>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<GiftWallDataResponse.GiftPlayConfig>) {
        // The list is cleared before adding, so calling this with an empty list leaves the adapter
        // empty.
        gifts.clear()
        gifts.addAll(data)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: List<GiftWallDataResponse.GiftPlayConfig>) {
        gifts.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GiftItemViewHolder {
        return GiftItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gift_wall_item, parent, false)
        ).also {
            // Applied once per holder because type is fixed for the adapter; other types keep the
            // image size from the layout file.
            val iv = it.itemView.findViewById<ImageView>(R.id.ivGifts1)
            val params = iv.layoutParams
            if (type == "picture") {
                params.width = 66.dpToPixels()
                params.height = 66.dpToPixels()
                iv.layoutParams = params
            }
        }
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun onBindViewHolder(
        holder: GiftItemViewHolder,
        position: Int
    ) {
        val data = gifts[position]
        ImageLoader2.loadOriginal(holder.itemView, holder.ivGift, data.staticImgUrl ?: "")
        holder.tvGiftName.text = data.title ?: ""
        // A null lightNum counts as 0. A count of 3 shows "X3", and a count of 0 or less hides the
        // text while keeping its space.
        val num = data.lightNum ?: 0
        holder.tvGiftNum.text = "X$num"
        if (num > 0) {
            holder.tvGiftNum.setVisible()
        } else {
            holder.tvGiftNum.setInvisible()
        }
        // lightState 0 draws the image in greyscale. Any other value, including null, clears the
        // filter, which matters because recycled holders would otherwise keep an earlier row's
        // filter.
        if (data.lightState == 0) {
            val matrix = ColorMatrix().apply { setSaturation(0f) }
            holder.ivGift.colorFilter = ColorMatrixColorFilter(matrix)
        } else {
            holder.ivGift.clearColorFilter()
        }
        // Nothing opens when giftId is null. The holder's context is cast to FragmentActivity to
        // reach its fragment manager.
        holder.itemView.setOnClickListener {
            data.giftId?.toInt()?.let { it1 ->
                GiftDetailDialogFragment.newInstance(
                    it1,
                    0,
                    RechargeConfig.giftScene(),
                    data.lightState ?: 0,
                    userId
                ).show(
                    (holder.itemView.context as FragmentActivity).supportFragmentManager,
                    "GiftDetailDialogFragment"
                )
            }
        }
        // Set on every bind: 160dp for "star" and 138dp for every other type.
        val params = holder.itemLayout.layoutParams
        if (type == "star") {
            params.height = 160.dpToPixels()
        } else {
            params.height = 138.dpToPixels()
        }
        holder.itemLayout.layoutParams = params
    }

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById.
     */
    class GiftItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.clItem)
        val ivGift: ImageView = itemView.findViewById(R.id.ivGifts1)
        val tvGiftName: TextView = itemView.findViewById(R.id.tvGiftName1)
        val tvGiftNum: TextView = itemView.findViewById(R.id.tvGiftNum)
    }
}
