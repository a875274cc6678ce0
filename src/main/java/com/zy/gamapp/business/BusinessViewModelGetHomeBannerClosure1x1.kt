/*
 * Handles a home-banner flow error by doing nothing with it; it has the shape of a Flow.catch
 * action.
 */
package com.zy.gamapp.business

import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * <p> Banner errors are ignored.
 */
internal class BusinessViewModelGetHomeBannerClosure1x1 :
    suspend (FlowCollector<GamResponse<BannerResponse>>, Throwable) -> Unit {

    /**
     * The body neither emits into flow nor rethrows, so no banner value is posted.
     */
    override suspend operator fun invoke(
        flow: FlowCollector<GamResponse<BannerResponse>>,
        exception: Throwable
    ) {
    }

}
