/*
 * Extends the base nearby list to put a banner row into the home feed and to show a
 * location-permission prompt in nearby mode. The banner row is built from the activity-scoped view
 * model's cached home banner. It is added either just before the first page renders or later, when
 * the banner LiveData emits. The observer path checks bannerAdded before adding, but the
 * first-render path does not. A granted permission hides the prompt again through
 * locationPermissionSuccess.
 */
package com.zy.gamapp.newui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.analytics.ChannelHelper
import com.blankj.utilcode.util.SPUtils
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.model.responseBean.UserBasesBean
import com.zy.gamapp.model.responseBean.UserGuideBean
import com.zy.gamapp.ui.home.homefragment.NearByFragment
import com.zy.gamapp.ui.home.homefragment.NearbyAdapter
import com.zy.gamapp.utils.PermissionUtils2
import com.zy.gamlib.base.ktx.setGone

class NearbyFragmentV2 : NearByFragment() {
    companion object {
        /**
         * 附近/推荐页
         * @param type 1 = 首页，2 = 附近
         */
        @JvmStatic
        fun newInstance(@NearByFragment.ShowType type: Int): NearbyFragmentV2 = NearbyFragmentV2().apply {
            arguments = Bundle().apply {
                putInt("extra_type", type)
            }
        }
    }

    val TAG = "NearbyFragmentV2"

    override fun createAdapter(): NearbyAdapter = NearbyAdapterV2(this)

    // Shared with the hosting activity
    val viewModel: BusinessViewModel by viewModels(ownerProducer = { requireActivity() })


    /**
     * A null list skips the banner, so the observer can still add it once data arrives.
     */
    override fun firstListRenderBefore(list: MutableList<UserBasesBean>?) {
        super.firstListRenderBefore(list)
        list ?: return
        addBanner(list)
    }

    /**
     * Set only once a banner row has actually gone into a list, and never reset here. The LiveData
     * observer relies on it to skip a second insertion.
     */
    private var bannerAdded: Boolean = false
    private fun addBanner(list: MutableList<UserBasesBean>) {
        // Only type 1 (home) gets a banner. A missing cache returns before the flag is set.
        if (showType != 1) return
        val bannerList = viewModel.getHomeBannerFromCache()?.appBannerList ?: return
        bannerAdded = true
        // Example: a 2-item list gets the banner appended at index 2. A 10-item list gets it at
        // index 3, so it becomes the fourth row.
        if (list.size < 3) {
            list.add(UserBasesBean().apply {
                this.userGuide = UserGuideBean("BANNER", null, null)
                this.appBannerList = bannerList
            })
        } else {
            list.add(3, UserBasesBean().apply {
                this.userGuide = UserGuideBean("BANNER", null, null)
                this.appBannerList = bannerList
            })
        }
    }

    override fun locationPermissionSuccess() {
        super.locationPermissionSuccess()
        dataBinding.permissionLl.setGone()
        dataBinding.homeRefresh.setVisible()
        dataBinding.homeRv.setVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is tied to the fragment's own lifecycle, so it is removed here. Otherwise a
        // recreated view would add a second observer.
        viewModel.bannerLiveData.removeObservers(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bannerLiveData.observe(this) {
            it?.appBannerList ?: return@observe
            val list = adapter.data
            if (list.isEmpty()) return@observe
            if (bannerAdded) return@observe
            addBanner(list)
            if (!bannerAdded) return@observe
            // Reports the insertion at index 3, or at the end when the list had fewer than 3 items,
            // after the recommend header when there is one.
            adapter.notifyItemInserted(adapter.headerLayoutCount + minOf(3, list.size - 1))
        }
        // Only home mode fetches banners. The result reaches the list through the observer
        // registered above.
        if (showType == 1) {
            viewModel.getHomeBanner()
        }

        dataBinding.permissionBtn.setOnSingleClickListener {
            presenter.checkLocationPermission(requireActivity() as AppCompatActivity)
        }

        if (!PermissionUtils2.hasAllPermissions(
                requireActivity(),
                PermissionUtils2.LOCATION_PERMISSIONS
            ) && showType == 2 && ChannelHelper.checkChannelGroupJ()
        ) {
            // The counter is kept per user id and only goes from 0 to 1, so it records whether the
            // prompt has been shown at least once.
            val spUtils = SPUtils.getInstance(UserInfo.getInstance().userId)
            val refuseClickTime = spUtils.getInt("sp_refuse_click_num", 0)
            if (refuseClickTime < 1) {
                spUtils.put("sp_refuse_click_num", refuseClickTime + 1)
            }
            // The prompt replaces the refresh layout until permission is granted.
            dataBinding.permissionLl.visibility = View.VISIBLE
            dataBinding.homeRefresh.visibility = View.GONE
        } else {
            dataBinding.permissionLl.visibility = View.GONE
            dataBinding.homeRefresh.visibility = View.VISIBLE
        }
    }

}
