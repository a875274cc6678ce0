/*
 * Adapts a list of BannerBean items to a banner. Each page's cover image is loaded into the
 * holder's image view through a fragment-scoped Glide helper.
 */
package com.zy.gamapp.family

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.utils.GlideKtxUtils

import java.util.ArrayList

class MyPlazaFragmentV2BindBannerClosure(
    private val appBannerList: ArrayList<BannerBean>,
    private val fragment: MyPlazaFragmentV2
) :
    BannerImageAdapter<BannerBean>(appBannerList) {
    override fun onBindView(
        holder: BannerImageHolder, data: BannerBean?, position: Int, size: Int
    ) {
        // The URL is read from appBannerList at position and not from data. A null cover URL is
        // passed on as an empty string.
        GlideKtxUtils.loadImageFromFragment(
            fragment,
            appBannerList[position].coverImageUrl ?: "",
            holder.imageView
        )
    }

}
