/*
 * Joins a sign-in result into the DailyTaskEntity response that viewModel.buildData makes from the
 * daily-task response.
 */
package com.zy.gamapp.business

import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.model.GamResponse

/**
 * <p> Combines the daily task data with the sign-in result.
 */
internal class BusinessViewModelQueryDailyTasksClosure1x1(
    private val viewModel: BusinessViewModel
) : suspend (GamResponse<DailyWholeData>, GamResponse<SignInResponse>) -> GamResponse<DailyTaskEntity> {
    override suspend operator fun invoke(
        dailyResponse: GamResponse<DailyWholeData>,
        signInResponse: GamResponse<SignInResponse>
    ): GamResponse<DailyTaskEntity> {
        val data = viewModel.buildData(dailyResponse)
        // With null built data the sign-in result is dropped; null sign-in data is stored as null.
        data.data?.apply {
            this.signInResponse = signInResponse.data
        }
        return data
    }
}
