/*
 * Feeds banner items to an image banner, loading each item's cover image URL into the holder's
 * image view through GlideKtxUtils, tied to the fragment.
 */
package com.zy.gamapp.family

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.utils.GlideKtxUtils

class BottomSheetUserManagerCenterDialogFragmentSetupBannerClosure(
    private val appBannerList: ArrayList<BannerBean>,
    private val fragment: BottomSheetUserManagerCenterDialogFragment,
) : BannerImageAdapter<BannerBean>(
    appBannerList
) {

    /**
     * The item is read from the constructor list by position, not from the data argument, so that
     * list must be the one the banner shows.
     */
    override fun onBindView(holder: BannerImageHolder, data: BannerBean?, position: Int, size: Int) {
        GlideKtxUtils.loadImageFromFragment(fragment, appBannerList[position].coverImageUrl,
            holder.imageView)
    }

}
