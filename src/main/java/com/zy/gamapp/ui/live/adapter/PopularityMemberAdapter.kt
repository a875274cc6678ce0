/*
 * Draws the popularity rows below the top three: the rank number from the item, a round avatar,
 * the nickname, and a score that is formatted and tinted with one colour shared by all rows.
 */
package com.zy.gamapp.ui.live.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.RankMember
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamapp.utils.ImageLoader2

/** The popularity list below its top three: rank, avatar, name and score in the page's colour */
class PopularityMemberAdapter : BaseQuickAdapter<RankMember, BaseViewHolder>(R.layout.item_popularity_member) {
    /**
     * Colour 0 is fully transparent, so scores stay invisible until setHighlightColor is called.
     */
    private var highlightColor = 0

    fun setHighlightColor(color: Int) {
        // Rows already bound keep their old colour until they are redrawn.
        highlightColor = color
    }

    override fun convert(holder: BaseViewHolder, item: RankMember) {
        holder.setText(R.id.tvRank, item.rank.toString())
        ImageLoader2.loadCircle(holder.itemView, holder.getView(R.id.ivHead), item.avatar)
        holder.setText(R.id.tvName, item.nick)
        holder.getView<TextView>(R.id.tvScore).apply {
            // The score is turned into a Double because formatCount takes one.
            text = CommonUtils.formatCount(item.score.toDouble())
            setTextColor(highlightColor)
        }
    }
}
