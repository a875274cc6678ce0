/*
 * Collects home-banner responses and posts only their data to the view model's bannerLiveData.
 */
package com.zy.gamapp.business

import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelGetHomeBannerClosure1x2(
    private val viewModel: BusinessViewModel
) : FlowCollector<GamResponse<BannerResponse>> {
    override suspend fun emit(response: GamResponse<BannerResponse>) {
        // A response whose data is null posts nothing, and the rest of each response is not passed
        // on.
        response.data?.apply {
            viewModel.bannerLiveData.postValue(this)
        }
    }
}
