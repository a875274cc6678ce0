/*
 * Response holding one nullable CreateGamePlayerDTO as player, defaulting to null.
 */
package com.zy.gamapp.model.responseBean

import com.zy.gamapp.network.model.responseBean.BaseResponse

class SmallGamePlayResponse : BaseResponse<SmallGamePlayResponse>() {

    val player: CreateGamePlayerDTO? = null
}
