/*
 * Response to saving user info, holding only a nullable dataDegree value.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class SaveUserInfoResponse:BaseResponse<SaveUserInfoResponse>() {
    val dataDegree:Float? = null
}
