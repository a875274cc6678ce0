/*
 * Banner adapter that loads each banner's cover image into its holder through the fragment-scoped
 * Glide helper.
 */
package com.zy.gamapp.family

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.utils.GlideKtxUtils

class UniversalPlazaFragmentBindBannerClosure(val appBannerList: ArrayList<BannerBean>, private val fragment: UniversalPlazaFragment)
    : BannerImageAdapter<BannerBean>(appBannerList) {

    override fun onBindView(
        holder: BannerImageHolder,
        bean: BannerBean?,
        position: Int,
        size: Int
    ) {
        // The URL is read from appBannerList by position, not from the bean argument.
        val coverImageUrl = appBannerList[position].coverImageUrl
        GlideKtxUtils.loadImageFromFragment(fragment, coverImageUrl, holder.imageView)
    }

}
