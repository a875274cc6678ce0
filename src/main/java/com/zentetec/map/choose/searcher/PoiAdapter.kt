/*
 * Binds each Poi to a list row: convert builds a distance prefix and writes the name and address.
 * When keyword is not blank, it colours the first case-insensitive match in each of them. It also
 * shows or hides the selection mark. setList passes the list to the base adapter and then reports
 * through listChangeListener whether the list has items.
 */
package com.zentetec.map.choose.searcher

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentetec.map.R
import com.zentetec.map.choose.model.Poi

class PoiAdapter :
    BaseQuickAdapter<Poi, BaseViewHolder>(R.layout.zentetec_maps_item_poi) {
    //列表是否有数据 true表示有数据
    var listChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Read on every convert call; a blank value turns highlighting off.
     */
    var keyword: String = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Poi) {
        val addressView = holder.getView<TextView>(R.id.address)
        var distance = ""
        // Distance buckets: 0 shows no prefix, under 30 shows 附近, over 1000 shows kilometres with
        // one decimal, and anything else shows whole metres, so exactly 1000 gives 1000米内.
        if (item.distance == 0f) {
            distance = ""
        } else if (item.distance > 0 && item.distance < 30) {
            distance = "附近 | "
        } else if (item.distance > 1000) {
            // For example, 2500 becomes 2.5 and then 2.5公里内 | .
            var num = item.distance / 1000
            var temp = String.format("%.1f", num)
            distance = "${temp}公里内 | "
        } else {
            distance = "${item.distance.toInt()}米内 | "
        }
        //区分关键字显示
        if (keyword.isNotBlank()) {
            //设置关键字高亮
            item.name?.let {
                // Matching ignores case, and only the first occurrence is coloured; to ends one
                // past the match, as the exclusive span flags expect.
                val from = it.indexOf(keyword, 0, true)
                if (from >= 0) {
                    val to = from + keyword.length
                    val spannableString = SpannableString(it)
                    spannableString.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.x_mop_plugins_color_text_span)),
                        from,
                        to,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(R.id.name, spannableString)

                } else {
                    holder.setText(R.id.name, it)
                }
            }
            // The distance prefix is part of the searched text, so a keyword can match inside it.
            val address = "${distance}${item.address ?: ""}"
            val from = address.indexOf(keyword, 0, true)
            if (from >= 0) {
                val to = from + keyword.length
                val spannableString = SpannableString("${address}")
                spannableString.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.x_mop_plugins_color_text_span)),
                    from,
                    to,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                addressView.text = spannableString
            } else {
                addressView.text = address
            }
        } else {
            // With a blank keyword a null address shows as empty, like the keyword
            // branch above.
            holder.setText(R.id.name, item.name)
            addressView.text = "${distance}${item.address ?: ""}"
        }

        // The selection mark is visible only for items whose isSelected is true.
        holder.setVisible(R.id.select, item.isSelected)
    }

    /**
     * Notifies after the base adapter has the new data; a null or empty list reports false.
     */
    override fun setList(list: Collection<Poi>?) {
        super.setList(list)
        //通知列表是否有数据
        listChangeListener?.invoke(!(list == null || list.isEmpty()))

    }
}
