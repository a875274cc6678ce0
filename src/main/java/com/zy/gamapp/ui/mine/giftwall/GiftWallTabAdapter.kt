/*
 * Backs a tab strip that reports Integer.MAX_VALUE items so it appears to scroll without end. Each
 * position cycles through five icons using position % 5. Clicks report the raw adapter position
 * rather than a tab index, and getTabCount supplies the modulus to reduce it. When a holder is
 * recycled, its AnimView is handed back to GiftEffectCache.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qgame.animplayer.AnimView
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.helper.GiftEffectCache

class GiftWallTabAdapter : RecyclerView.Adapter<GiftWallTabAdapter.GiftWallTabViewHolder>() {

    var itemClickListener: ((Int) -> Unit)? = null

    val effectUrl = "https://media-cdn.example/effect/giftstar4.mp4"
    val effectKey = "fe65e7cb92a92583cda6c96777341452"
    private val tabIcons = listOf(
        R.drawable.zentetec_giftwall_tab_text3,
        R.drawable.zentetec_giftwall_tab_text4,
        R.drawable.zentetec_giftwall_tab_text5,
        R.drawable.zentetec_giftwall_tab_text1,
        R.drawable.zentetec_giftwall_tab_text2
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftWallTabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_wall_tab,
            parent, false)
        val tabIv = view.findViewById<ImageView>(R.id.ivTab)
        val lmp = tabIv.layoutParams
        // The icon is sized to a quarter of the parent's measured width when the holder is
        // created. If the parent has not been measured yet, the size is 0.
        lmp.height = parent.measuredWidth / 4
        lmp.width = parent.measuredWidth / 4
        tabIv.layoutParams = lmp
        return GiftWallTabViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftWallTabViewHolder, position: Int) {
        holder.animView.setLoop(100)

        // 列表无限循环，按位置轮换tab图标
        holder.textImage.setImageResource(tabIcons[position % tabIcons.size])

        // 点击事件
        holder.itemView.setOnDebouncedClickListener {
            // The raw position is passed here, not the tab index. Receivers must reduce it with
            // getTabCount, for example 7 % 5 = 2.
            itemClickListener?.invoke(position)
        }
    }

    override fun onViewRecycled(holder: GiftWallTabViewHolder) {
        super.onViewRecycled(holder)
        // The holder's animation view is released to the shared cache before the holder is reused.
        GiftEffectCache.getInstance().releaseView(holder.animView)
    }

    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }

    fun getTabCount() = tabIcons.size


    class GiftWallTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is the same ivTab view that onCreateViewHolder resized.
         */
        val tabImage = itemView.findViewById<ImageView>(R.id.ivTab)
        val animView = itemView.findViewById<AnimView>(R.id.animView)
        val textImage = itemView.findViewById<ImageView>(R.id.ivText)
    }
}
