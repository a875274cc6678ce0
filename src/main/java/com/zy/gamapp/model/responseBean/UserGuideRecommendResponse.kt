/*
 * Wraps a nullable userGuide that outside code can read but only this class can assign.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class UserGuideRecommendResponse : BaseResponse<UserGuideRecommendResponse>() {

    var userGuide: UserGuideBean? = null
        private set
}
