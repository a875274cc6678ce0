/*
 * Builds a banner carousel from the receiver's appBannerList and adds it as a header view of the
 * given adapter; tapping a slide opens its redirect URL in WebActivity.
 */
package com.zy.gamapp.family

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.zy.gamapp.databinding.RecyclerviewPlazaItemBannerBinding
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.utils.ImageLoader2

fun Families.addHeaderBanner(
    adapter: BaseQuickAdapter<*, *>,
    layoutInflater: LayoutInflater,
    recyclerView: RecyclerView,
    paddingTop: Int = 0
) {
    // Inflated with the RecyclerView as parent for layout params but not attached, since the
    // adapter attaches it as a header.
    val headerBannerBinding = RecyclerviewPlazaItemBannerBinding.inflate(layoutInflater, recyclerView, false)
    // Sets the top padding and resets the other three sides to 0.
    headerBannerBinding.root.setPadding(0,paddingTop,0,0)
    headerBannerBinding.banner.setAdapter(
        object : BannerImageAdapter<BannerBean>(appBannerList) {
            override fun onBindView(
                holder: BannerImageHolder, data: BannerBean?, position: Int, size: Int
            ) {
                // The image URL is read from appBannerList by position, the same list handed to
                // the adapter, rather than from data.
                ImageLoader2.loadOriginal(
                    holder.itemView, holder.imageView, appBannerList[position].coverImageUrl
                )
            }
        })
    // Only BannerBean items react to clicks; the page opens from the current top activity.
    headerBannerBinding.banner.setOnBannerListener { data, position ->
        when (data) {
            is BannerBean -> {
                WebActivity.start(
                    ActivityUtils.getTopActivity(), data.redirectUrl, data.title
                )
            }
        }
    }
    val indicator = CircleIndicator(recyclerView.context)
    headerBannerBinding.banner.setIndicator(indicator)
    // Added last, once the adapter, listener and indicator are set.
    adapter.addHeaderView(headerBannerBinding.root)
}
