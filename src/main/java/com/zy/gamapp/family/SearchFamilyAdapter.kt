/*
 * Fills each item_search_family row from a Family with its cover image, name, declaration, member
 * count, avatar decoration and level label; the LoadMoreModule interface adds load-more paging
 * support to the adapter.
 */
package com.zy.gamapp.family

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zy.gamapp.R
import com.zy.gamapp.base.bindFamilyAvatar
import com.zy.gamapp.base.bindFamilyLevelLabel
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.sizeUrlDefault

open class SearchFamilyAdapter : BaseQuickAdapter<Family, BaseViewHolder>(R.layout.item_search_family),
    com.chad.library.adapter.base.module.LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Family) {
        // When sizeUrlDefault returns null, an empty string is passed to the loader.
        GlideKtxUtils.loadImageFromView(
            holder.itemView,
            item.coverImage.sizeUrlDefault() ?: "", holder.getView(R.id.avatar)
        )
        holder.getView<AppCompatTextView>(R.id.title).text = item.familyName
        // A null declaration sets empty text, so a recycled row does not keep the previous item's
        // text.
        holder.getView<AppCompatTextView>(R.id.content).text = item.declaration ?: ""
        val tvTag3: TextView = holder.getView<AppCompatTextView>(R.id.tvTag3)

        item.bindFamilyAvatar(holder.getView<ShapeableImageView>(R.id.avatarDecorate))

        // For example, memberNum 12 is shown as "12人".
        tvTag3.text = "${item.memberNum}人"
        item.bindFamilyLevelLabel(
            holder.getView<View>(R.id.level)
        )
    }
}
